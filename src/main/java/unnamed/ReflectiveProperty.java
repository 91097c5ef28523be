/*
 * Base for property references whose reflected form comes from Reflections.property; invoking one
 * with an object returns get on that object. The second constructor passes receiver, owner, name,
 * signature and flags to the superclass.
 */
package unnamed;

public abstract class ReflectiveProperty extends PropertyReferenceBase implements ExtendedSource {

	public ReflectiveProperty() {
	}

	@Override
	protected ReflectedCallable computeReflected() {
		return Reflections.property(this);
	}

	@Override
	public ReflectedProperty.Getter delegateCall() {
		((ExtendedSource) getReflected()).delegateCall();

		return null;
	}

	@Override
	public Object invoke(Object o) {
		return get(o);
	}

	public ReflectiveProperty(Object receiver, Class owner, String name, String signature, int flags) {
		super(receiver, owner, name, signature, flags);
	}
}
