package blob.shaders;

import blob.and.FontResolver;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;

/**
 * Compiles the program's shaders from the assets (lib/shaders/NAME.vert and NAME.frag) and disposes
 * them together.
 */
public final class ShaderSet {
    private final Array<ShaderProgram> loaded = new Array<>();

    public ShaderProgram load() throws ShaderException {
        return load("default");
    }

    public ShaderProgram load(String name) throws ShaderException {
        ShaderProgram shader = new ShaderProgram(FontResolver.resolveAsset("lib/shaders/" + name + ".vert"),
                FontResolver.resolveAsset("lib/shaders/" + name + ".frag"));
        if (!shader.isCompiled())
            throw new ShaderException(name + ": " + shader.getLog());
        loaded.add(shader);
        return shader;
    }

    public void dispose() {
        for (ShaderProgram shader : loaded)
            shader.dispose();
        loaded.clear();
    }
}
