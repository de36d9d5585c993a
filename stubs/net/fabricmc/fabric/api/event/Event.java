// Stand-in for Fabric API's Event, not its code.
// The invoker calls every listener in order; a boolean callback stops at the first false, an InteractionResult one at the first non-PASS.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.InteractionResult;

public final class Event<T> {
	private final List<T> listeners = new CopyOnWriteArrayList<>();
	private final T invoker;

	@SuppressWarnings("unchecked")
	private Event(Class<T> type) {
		invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) { return method.invoke(this, args); }
			Class<?> returns = method.getReturnType();
			for (T listener : listeners) {
				Object result;
				try {
					result = method.invoke(listener, args);
				} catch (InvocationTargetException thrown) {
					throw thrown.getCause();
				}
				if (returns == boolean.class && !(Boolean) result
						|| returns == InteractionResult.class && result != InteractionResult.PASS) { return result; }
			}
			return returns == boolean.class ? Boolean.TRUE : returns == InteractionResult.class ? InteractionResult.PASS : null;
		});
	}

	public static <T> Event<T> create(Class<T> type) { return new Event<>(type); }
	public void register(T listener) { listeners.add(listener); }
	public T invoker() { return invoker; }
}
