package unnamed;

/**
 * 3-dimensional double vector.
 */
public class Vector3 {

	public double x;
	public double y;
	public double z;

	public Vector3() {
	}

	/**
	 * Set this vector's component to zero.
	 */
	public void setZero() {
		this.x = this.y = this.z = 0.0;
	}

	/**
	 * @return the length of this vector.
	 */
	public double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	/**
	 * Scales this vector by the given scalar.
	 *
	 * @param s the scalar
	 */
	public void scale(double s) {
		x *= s;
		y *= s;
		z *= s;
	}

	/**
	 * Sets the component (x,y, or z) to the given value.
	 *
	 * @param i the component index (0,1,2) for (x,y,z)
	 * @param v the new value for the component
	 */
	public void setComponent(int i, double v) {
		if (i == 0) {
			x = v;
		} else if (i == 1) {
			y = v;
		} else {
			z = v;
		}
	}

	public void copyFrom(Vector3 other) {
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
	}

	/**
	 * Normalizes this vector so its length will be 1.0. Does nothing if the vector is zero length.
	 */
	public void normalize() {
		double len = this.length();
		if (len != 0.0) {
			scale(1.0 / len);
		}
	}

	public void set(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static void cross(Vector3 v1, Vector3 v2, Vector3 dst) {
		double x = v1.y * v2.z - v1.z * v2.y;
		double y = v1.z * v2.x - v1.x * v2.z;
		double z = v1.x * v2.y - v1.y * v2.x;

		dst.set(x, y, z);
	}

	/**
	 * Compute a vector that is perpendicular to src and store the result in dst.
	 *
	 * @param src input vector
	 * @param dst containes perpendicular vector
	 */
	public static void computePerpendicular(final Vector3 src, Vector3 dst) {
		// Use the axis preceding the largest component as the seed direction.
		int minIndex = maxAbsAxisIndex(src) - 1;
		if (minIndex < 0) {
			minIndex = 2;
		}
		dst.setZero();
		dst.setComponent(minIndex, 1.0);
		cross(src, dst, dst);
		dst.normalize();
	}

	public static double dot(Vector3 v1, Vector3 v2) {
		return v1.x * v2.x + v1.y * v2.y + v1.z * v2.z;
	}

	/**
	 * Return the component index (0,1,2) for (x,y,z) with the largest absolute value in the vector.
	 *
	 * @param u the vector
	 * @return the index of the largest absolute value component
	 */
	public static int maxAbsAxisIndex(final Vector3 u) {
		double ax = Math.abs(u.x);
		double ay = Math.abs(u.y);
		double az = Math.abs(u.z);
		return ax > ay ? (ax > az ? 0 : 2)
				: (ay > az ? 1 : 2);
	}

	public static void add(Vector3 v1, Vector3 v2, Vector3 dst) {
		dst.set(v1.x + v2.x, v1.y + v2.y, v1.z + v2.z);
	}

	public static void subtract(Vector3 v1, Vector3 v2, Vector3 dst) {
		dst.set(v1.x - v2.x, v1.y - v2.y, v1.z - v2.z);
	}

	@Override
	public String toString() {
		return "{ " + Double.toString(x) + ", " + Double.toString(y) + ", " + Double.toString(z) + " }";
	}
}
