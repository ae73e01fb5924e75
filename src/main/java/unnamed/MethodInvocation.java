/*
 * Bundles an event bus, a target object, an argument and a reflective Method for a later call.
 * Each constructor argument passes through un0.E before being stored. The fields are final, so the
 * holder never changes after construction.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Holds a non-null event bus, target, argument and method together.
 */
public class MethodInvocation {
	private final BaseEventBus declaringType;
	private final Object target;
	private final Object argument;
	private final Method method;

	public MethodInvocation(final BaseEventBus declaringType, final Object target, final Object argument,
			final Method method) {
		this.declaringType = un0.E(declaringType);
		this.target = un0.E(target);
		this.argument = un0.E(argument);
		this.method = un0.E(method);
	}

	public Object getTarget() {
		return this.target;
	}

	public BaseEventBus getDeclaringType() {
		return this.declaringType;
	}

	public Object getArgument() {
		return this.argument;
	}

	public Method getMethod() {
		return this.method;
	}

}
