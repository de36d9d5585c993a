// Stand-in for Fabric API's DefaultItemComponentEvents, not its code.
package net.fabricmc.fabric.api.item.v1;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.Item;

public final class DefaultItemComponentEvents {
	public static final Event<ModifyCallback> MODIFY = Event.create(ModifyCallback.class);

	private DefaultItemComponentEvents() { }

	public interface ModifyContext {
		void modify(Predicate<Item> itemPredicate, BiConsumer<DataComponentMap.Builder, Item> builderConsumer);
	}

	public interface ModifyCallback {
		void modify(ModifyContext context);
	}
}
