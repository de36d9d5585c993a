// Stand-in for Fabric Loader's mixin service bootstrap, not its code.
package standin.mixin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class StandinBootstrap implements IMixinServiceBootstrap {
	@Override public String getName() { return "Standin"; }
	@Override public String getServiceClassName() { return StandinMixinService.class.getName(); }
	@Override public void bootstrap() { }
}
