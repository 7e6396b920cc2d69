/*
 * Builds two OpenGL ES 2.0 programs. The main program combines a vertex shader and a selectable
 * fragment shader, both read from assets. The texture program draws a textured quad from inline
 * source. Calls must go in order: optionally setFragmentShaderFile, then loadShaders, then
 * initializeShaders, with the GL calls made on a thread with a current GL context.
 * initializeShaders compiles and links both programs and caches attribute and uniform locations in
 * public fields that drawing code reads. A compile or link failure is logged and becomes handle 0,
 * which initializeShaders turns into a RuntimeException. deleteAll frees both programs and zeroes
 * their ids.
 */
package com.fenlalor.princess.ui.lib.newcoloring;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.fenlalor.princess.ui.lib.utils.ShaderUtils;

/**
 * 着色器管理器
 * 负责加载、编译和管理OpenGL着色器程序
 */
public class ShaderManager {
    private static final String TAG = "ShaderManager";
    
    // 默认片段着色器文件
    private static final String DEFAULT_FRAGMENT_SHADER_FILE = "number_coloring_fragment.glsl";
    /**
     * Only read inside loadShaders, so changing it after loading has no effect until loadShaders
     * and initializeShaders run again.
     */
    private String fragmentShaderFile = DEFAULT_FRAGMENT_SHADER_FILE; // 默认值
    
    /**
     * The same vertex shader is paired with whichever fragment file is selected, so its attribute
     * and varying names must suit every fragment choice.
     */
    private static final String VERTEX_SHADER_FILE = "common_vertex.glsl";
    
    private static final String[] SHADER_FILES = {
        VERTEX_SHADER_FILE,
        "regular_coloring_fragment.glsl",
        DEFAULT_FRAGMENT_SHADER_FILE       // 默认片段着色器
    };
    
    // 着色器代码 (大小为2: 顶点和片段)
    private final String[] shaderCodes = new String[2];
    
    // 纹理着色器代码
    private static final String TEXTURE_VERTEX_SHADER =
        "attribute vec4 aPosition;" +
        "attribute vec2 aTexCoord;" +
        "uniform mat4 uMVPMatrix;" +
        "varying vec2 vTexCoord;" +
        "void main() {" +
        "    gl_Position = uMVPMatrix * aPosition;" +
        "    vTexCoord = aTexCoord;" +
        "}";
    
    /**
     * The pieces are joined without newlines. This compiles because GLSL statements end in
     * semicolons and the source has no # directive that would need its own line.
     */
    private static final String TEXTURE_FRAGMENT_SHADER =
        "precision mediump float;" +
        "varying vec2 vTexCoord;" +
        "uniform sampler2D uTextureSampler;" +
        "void main() {" +
        "    gl_FragColor = texture2D(uTextureSampler, vTexCoord);" +
        "}";
    
    // 着色器程序句柄
    public int mainProgram;
    /**
     * A program id of 0 means not created or already deleted. deleteAll relies on this to skip and
     * avoid deleting twice.
     */
    public int textureProgram;
    
    // 主着色器程序句柄
    public int positionHandle;
    public int texCoordHandle;
    public int mvpMatrixHandle;
    /**
     * Every uniform handle in the main program is -1 if the loaded fragment shader does not
     * declare that uniform or the compiler removed it as unused. GL ignores glUniform calls at
     * location -1, so a shader lacking a uniform simply ignores it.
     */
    public int renderModeHandle;
    public int hasOriginHandle;
    public int useEffectHandle;
    public int originMapHandle;
    public int canvasSizeHandle;
    public int colorMappingTextureHandle;
    public int colorMappingCountHandle;
    public int hasSavedColoringHandle;
    
    // Animation shader uniform handles
    public int animationIsAnimatingHandle;
    public int animationCenterHandle;
    public int animationRadiusHandle;
    public int animationColorHandle;
    public int animationEffectIdHandle;
    public int animationTargetColorHandle;
    
    // Highlight-related uniform handles
    public int highlightColorKeyHandle;       // u_highlightColorKey uniform handle
    public int highlightRegionIdHandle;       // u_highlightRegionId uniform handle
    /**
     * For an array uniform this is the location of element 0. A glUniform1iv call from there fills
     * consecutive elements.
     */
    public int highlightRegionIdsHandle;      // u_highlightRegionIds uniform handle (数组)
    public int highlightRegionCountHandle;    // u_highlightRegionCount uniform handle
    
    // 纹理着色器程序句柄
    public int texturePositionHandle;
    public int textureTexCoordHandle;
    public int textureMVPMatrixHandle;
    public int textureSamplerHandle;
    
    /**
     * 设置片段着色器文件名
     * @param shaderFileName 着色器文件名
     */
    public void setFragmentShaderFile(String shaderFileName) {
        // Null or an empty name falls back to the default fragment file instead of leaving the
        // field unusable.
        if (shaderFileName != null && !shaderFileName.isEmpty()) {
            this.fragmentShaderFile = shaderFileName;
        } else {
            this.fragmentShaderFile = DEFAULT_FRAGMENT_SHADER_FILE;
        }
    }
    
    /**
     * 加载着色器代码
     */
    public void loadShaders(Context context) {
        // 读取顶点和片段着色器
        shaderCodes[0] = ShaderUtils.readShaderFromAssets(context, VERTEX_SHADER_FILE);
        // Both files are read before either is checked, so a missing vertex file is reported first
        // even when the fragment file is also missing.
        shaderCodes[1] = ShaderUtils.readShaderFromAssets(context, fragmentShaderFile);
        
        if (shaderCodes[0] == null) {
            throw new RuntimeException("Cannot read shader from file: " + VERTEX_SHADER_FILE);
        }
        
        if (shaderCodes[1] == null) {
            throw new RuntimeException("Cannot read shader from file: " + fragmentShaderFile);
        }
    }
    
    /**
     * 检查着色器代码是否已加载
     * @return 是否所有着色器已加载
     */
    public boolean areShaderCodesLoaded() {
        // Returns false if a loadShaders call stopped at the fragment check, because slot 1 is
        // then still null while slot 0 is filled.
        boolean loaded = true;
        
        for (String shaderCode : shaderCodes) {
            if (shaderCode == null) {
                loaded = false;
                break;
            }
        }
        
        return loaded;
    }
    
    /**
     * 初始化着色器程序
     */
    public void initializeShaders() {
        // 创建主着色器程序
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, shaderCodes[0]);
        // compileShader returns 0 on failure. createShaderProgram then returns 0 without touching
        // GL, and the check below throws.
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, shaderCodes[1]);
        
        mainProgram = createShaderProgram(vertexShader, fragmentShader);
        // Deleting attached shaders only flags them. GL frees them when the program is deleted, so
        // the linked program stays usable. Deleting id 0 after a failed compile is ignored by GL.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        
        // The throw happens before any locations are fetched, so a failed main program leaves all
        // main handles unchanged.
        if (mainProgram == 0) {
            throw new RuntimeException("Cannot create main shader program");
        }
        
        // 获取主着色器程序句柄
        getShaderLocations();
        
        // 创建纹理着色器程序
        int textureVertexShader = compileShader(GLES20.GL_VERTEX_SHADER, TEXTURE_VERTEX_SHADER);
        int textureFragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, TEXTURE_FRAGMENT_SHADER);
        // Built from fixed inline source, so it does not depend on loadShaders or the selected
        // fragment file.
        textureProgram = createShaderProgram(textureVertexShader, textureFragmentShader);
        GLES20.glDeleteShader(textureVertexShader);
        GLES20.glDeleteShader(textureFragmentShader);
        
        if (textureProgram == 0) {
            throw new RuntimeException("Cannot create texture shader program");
        }
        
        // 获取纹理着色器程序句柄
        texturePositionHandle = GLES20.glGetAttribLocation(textureProgram, "aPosition");
        textureTexCoordHandle = GLES20.glGetAttribLocation(textureProgram, "aTexCoord");
        textureMVPMatrixHandle = GLES20.glGetUniformLocation(textureProgram, "uMVPMatrix");
        textureSamplerHandle = GLES20.glGetUniformLocation(textureProgram, "uTextureSampler");
        Log.d(TAG, "Texture shader program created and locations retrieved.");
    }
    
    /**
     * 编译着色器
     * @param type 着色器类型 (GLES20.GL_VERTEX_SHADER 或 GLES20.GL_FRAGMENT_SHADER)
     * @param source 着色器源码
     * @return 着色器ID
     */
    public int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        
        // 检查编译状态
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        // The info log is read before the shader is deleted, because deleting it discards the log.
        if (compileStatus[0] == 0) {
            Log.e(TAG, "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        
        return shader;
    }
    
    /**
     * 创建着色器程序
     * @param vertexShader 顶点着色器ID
     * @param fragmentShader 片段着色器ID
     * @return 着色器程序ID
     */
    public int createShaderProgram(int vertexShader, int fragmentShader) {
        // A zero from either compile stops here. Any shader that did compile is not deleted here;
        // initializeShaders deletes both ids afterwards.
        if (vertexShader == 0 || fragmentShader == 0) {
            // 编译失败
            return 0;
        }
        
        int program = GLES20.glCreateProgram();
        
        // 附加着色器到程序
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        
        // 链接程序
        GLES20.glLinkProgram(program);
        
        // 检查链接状态
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // The log is read before glDeleteProgram, which also detaches the shaders, for the same
        // reason as in compileShader.
        if (linkStatus[0] == 0) {
            Log.e(TAG, "Error linking program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        
        return program;
    }
    
    /**
     * 获取着色器程序中各参数位置
     */
    private void getShaderLocations() {
        // 获取顶点着色器属性和统一变量位置
        positionHandle = GLES20.glGetAttribLocation(mainProgram, "aPosition");
        // Each name must match a declaration in common_vertex.glsl or the loaded fragment file. A
        // misspelled or missing name yields -1, not an error.
        texCoordHandle = GLES20.glGetAttribLocation(mainProgram, "aTexCoord");
        mvpMatrixHandle = GLES20.glGetUniformLocation(mainProgram, "uMVPMatrix");
        renderModeHandle = GLES20.glGetUniformLocation(mainProgram, "uRenderMode");
        
        // 获取片段着色器统一变量位置
        hasOriginHandle = GLES20.glGetUniformLocation(mainProgram, "hasOrigin");
        useEffectHandle = GLES20.glGetUniformLocation(mainProgram, "useEffect");
        originMapHandle = GLES20.glGetUniformLocation(mainProgram, "sOriginMap");
        canvasSizeHandle = GLES20.glGetUniformLocation(mainProgram, "uCanvasSize");
        
        // 获取颜色映射纹理和颜色数量的uniform位置
        colorMappingTextureHandle = GLES20.glGetUniformLocation(mainProgram, "sColorMappingTexture");
        colorMappingCountHandle = GLES20.glGetUniformLocation(mainProgram, "uColorMappingCount");
        
        // 获取是否有保存的着色状态的uniform位置
        hasSavedColoringHandle = GLES20.glGetUniformLocation(mainProgram, "hasSavedColoring");
        
        animationIsAnimatingHandle = GLES20.glGetUniformLocation(mainProgram, "u_isAnimating");
        animationCenterHandle = GLES20.glGetUniformLocation(mainProgram, "u_animationCenter");
        animationRadiusHandle = GLES20.glGetUniformLocation(mainProgram, "u_animationRadius");
        animationColorHandle = GLES20.glGetUniformLocation(mainProgram, "u_animationColor");
        animationEffectIdHandle = GLES20.glGetUniformLocation(mainProgram, "u_animationEffectId");
        animationTargetColorHandle = GLES20.glGetUniformLocation(mainProgram, "u_animationTargetColor");
        
        // Initialize highlight-related uniform handles
        highlightColorKeyHandle = GLES20.glGetUniformLocation(mainProgram, "u_highlightColorKey");
        highlightRegionIdHandle = GLES20.glGetUniformLocation(mainProgram, "u_highlightRegionId");
        highlightRegionIdsHandle = GLES20.glGetUniformLocation(mainProgram, "u_highlightRegionIds");
        highlightRegionCountHandle = GLES20.glGetUniformLocation(mainProgram, "u_highlightRegionCount");
    }
    
    /**
     * 设置着色器uniform
     * @param name uniform变量名
     * @param value 要设置的值
     */
    public void setUniform(String name, int value) {
        // The location is looked up by name on every call. glUniform1i writes to whichever program
        // is current via glUseProgram, so mainProgram must be in use when this is called. An
        // unknown name gives -1 and is skipped.
        int location = GLES20.glGetUniformLocation(mainProgram, name);
        if (location != -1) {
            GLES20.glUniform1i(location, value);
        }
    }
    
    /**
     * 释放所有着色器资源
     */
    public void deleteAll() {
        // Only the program ids are reset. The cached locations keep their old values until
        // initializeShaders runs again.
        if (mainProgram != 0) {
            GLES20.glDeleteProgram(mainProgram);
            mainProgram = 0;
        }
        
        if (textureProgram != 0) {
            GLES20.glDeleteProgram(textureProgram);
            textureProgram = 0;
        }
    }
}
