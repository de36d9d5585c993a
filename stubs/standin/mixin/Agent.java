// Stand-in for Fabric Loader's mixin start, not its code.
package standin.mixin;

import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {
	private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
			"org/objectweb/", "org/junit/", "org/apache/maven/", "org/opentest4j/", "com/google/", "standin/mixin/"};

	private Agent() { }

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		try (var reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
			for (JsonElement config : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("mixins")) {
				Mixins.addConfiguration(config.isJsonObject() ? ((JsonObject) config).get("config").getAsString() : config.getAsString());
			}
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = ((StandinMixinService) MixinService.getService()).transformer();
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				// Only classes loaded by the system class loader are transformed, and none whose
				// name starts with a skipped prefix; Fabric Loader instead transforms game classes
				// through its own class loader.
				if (loader != ClassLoader.getSystemClassLoader() || name == null) { return null; }
				for (String prefix : SKIPPED) {
					if (name.startsWith(prefix)) { return null; }
				}
				String dotted = name.replace('/', '.');
				try {
					return transformer.transformClassBytes(dotted, dotted, bytes);
				} catch (Throwable failure) {
					// The JVM drops a transformer's exceptions; a mixin that fails to apply must stop the run instead.
					failure.printStackTrace();
					Runtime.getRuntime().halt(70);
					return null;
				}
			}
		});
	}
}
