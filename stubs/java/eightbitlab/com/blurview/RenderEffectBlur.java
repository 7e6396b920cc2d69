// Stand-in for BlurView's RenderEffect algorithm: no blur is computed.
package eightbitlab.com.blurview;

public class RenderEffectBlur implements BlurAlgorithm {
}
