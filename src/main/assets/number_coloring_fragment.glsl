// Colour by number: as regular_coloring_fragment.glsl, over region-id keys (id in RGB), with
// unpainted regions of the chosen number shaded and the hinted region (u_highlightColorKey) darker.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

varying vec2 vTexCoord;

uniform sampler2D sTexture;             // line art (mode 2) or the off-screen buffer (mode 3)
uniform sampler2D sColoringMap;         // region keys, raw RGBA
uniform sampler2D sOverlay;
uniform sampler2D sOriginMap;           // bound by the renderer; not drawn here
uniform sampler2D sColoringSavedMap;
uniform sampler2D sColorMappingTexture; // uColorMappingCount x 3: key, colour, (effect, material)
uniform sampler2D sMaterialAtlas;       // 7 x 4 tiles
uniform sampler2D sEffectMap1;
uniform sampler2D sEffectMap2;
uniform sampler2D sEffectMap3;
uniform sampler2D sEffectMap4;
uniform sampler2D sEffectMap5;
uniform sampler2D sEffectMap6;

uniform int uRenderMode;
uniform int hasOrigin;
uniform int useEffect;
uniform int hasSavedColoring;
uniform int hasOverlay;
uniform int uColorMappingCount;
uniform vec2 uCanvasSize;

uniform int u_isAnimating;
uniform vec2 u_animationCenter;
uniform float u_animationRadius;
uniform vec4 u_animationColor;
uniform int u_animationEffectId;
uniform vec4 u_animationTargetColor;
uniform int uAnimatedRegionIds[16];
uniform int uAnimatedRegionCount;

uniform vec4 u_highlightColorKey;
uniform int u_highlightRegionId;
uniform int u_highlightRegionIds[16];
uniform int u_highlightRegionCount;

const int MAX_MAPPINGS = 1024;
const float TILE = 64.0;

bool sameKey(vec3 a, vec3 b) {
    return all(lessThan(abs(a - b), vec3(0.5 / 255.0)));
}

float regionId(vec3 key) {
    vec3 b = floor(key * 255.0 + 0.5);
    return b.r * 65536.0 + b.g * 256.0 + b.b;
}

bool isHighlighted(float id) {
    for (int i = 0; i < 16; i++) {
        if (i >= u_highlightRegionCount) break;
        if (float(u_highlightRegionIds[i]) == id) return true;
    }
    return false;
}

bool isAnimated(float id) {
    for (int i = 0; i < 16; i++) {
        if (i >= uAnimatedRegionCount) break;
        if (float(uAnimatedRegionIds[i]) == id) return true;
    }
    return false;
}

vec4 effectTexel(int id, vec2 uv) {
    if (id == 1) return texture2D(sEffectMap1, uv);
    if (id == 2) return texture2D(sEffectMap2, uv);
    if (id == 3) return texture2D(sEffectMap3, uv);
    if (id == 4) return texture2D(sEffectMap4, uv);
    if (id == 5) return texture2D(sEffectMap5, uv);
    if (id == 6) return texture2D(sEffectMap6, uv);
    return vec4(0.0);
}

// A material replaces the colour; an effect pattern is laid half over it.
vec3 paint(vec3 color, int effectId, int materialId) {
    vec2 uv = fract(vTexCoord * uCanvasSize / TILE);
    if (materialId > 0) {
        float m = float(materialId - 1);
        vec2 cell = vec2(mod(m, 7.0), floor(m / 7.0));
        return texture2D(sMaterialAtlas, (cell + clamp(uv, 0.02, 0.98)) / vec2(7.0, 4.0)).rgb;
    }
    vec4 e = effectTexel(effectId, uv);
    return mix(color, e.rgb / max(e.a, 0.001), e.a * 0.5);
}

bool findMapping(vec3 key, out vec4 color, out vec2 fx) {
    float count = float(uColorMappingCount);
    for (int i = 0; i < MAX_MAPPINGS; i++) {
        if (i >= uColorMappingCount) break;
        float u = (float(i) + 0.5) / count;
        if (sameKey(texture2D(sColorMappingTexture, vec2(u, 0.5 / 3.0)).rgb, key)) {
            color = texture2D(sColorMappingTexture, vec2(u, 1.5 / 3.0));
            fx = floor(texture2D(sColorMappingTexture, vec2(u, 2.5 / 3.0)).rg * 255.0 + 0.5);
            return true;
        }
    }
    return false;
}

void main() {
    if (uRenderMode == 3) {
        gl_FragColor = texture2D(sTexture, vTexCoord);
        return;
    }
    vec3 base = hasSavedColoring == 1 ? texture2D(sColoringSavedMap, vTexCoord).rgb : vec3(1.0);
    vec4 key = texture2D(sColoringMap, vTexCoord);
    if (key.a > 0.0) {
        vec4 color;
        vec2 fx;
        float id = regionId(key.rgb);
        if (findMapping(key.rgb, color, fx)) {
            base = paint(color.rgb, int(fx.x), int(fx.y));
        } else if (u_highlightRegionId > 0 && sameKey(key.rgb, u_highlightColorKey.rgb)) {
            base = vec3(0.62);
        } else if (isHighlighted(id)) {
            base = vec3(0.82);
        }
        if (u_isAnimating == 1 && (sameKey(key.rgb, u_animationTargetColor.rgb) || isAnimated(id))
                && distance(vTexCoord * uCanvasSize, u_animationCenter * uCanvasSize) <= u_animationRadius) {
            int e = u_animationEffectId;
            base = paint(u_animationColor.rgb, e > 10 ? 0 : e, e > 10 ? e - 10 : 0);
        }
    }
    if (hasOverlay == 1) {
        vec4 overlay = texture2D(sOverlay, vTexCoord);   // premultiplied
        base = base * (1.0 - overlay.a) + overlay.rgb;
    }
    vec4 line = texture2D(sTexture, vTexCoord);          // premultiplied, multiplied over the colour
    gl_FragColor = vec4(base * (line.rgb + 1.0 - line.a), 1.0);
}
