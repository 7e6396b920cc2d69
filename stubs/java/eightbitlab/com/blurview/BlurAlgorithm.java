// Stand-in for BlurView's blur algorithm type: no blur is computed.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
