package unnamed;

/**
 * Holds a key together with its value.
 */
public class KeyValuePair<T> {

	public final String key;
	public final T value;
	
	public KeyValuePair(String key, T value){
		this.key = key;
		this.value = value;
	}
	
	@Override
	public String toString() {
		return key + " = " + value;
	}
}
