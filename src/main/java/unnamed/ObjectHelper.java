/*
 * Static helpers for null checks, null-safe equality, varargs hashing and ToStringHelper.
 * ToStringHelper keeps named and unnamed values in a singly linked list and renders them as
 * ClassName{...}. The class name comes from simpleName.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

import com.obraren.app.StringCodec;

import org.jetbrains.annotations.Nullable;

public final class ObjectHelper {

    private ObjectHelper() {}

    // ==================== 核心方法 ====================

    public static ToStringHelper toStringHelper(Object clz) {
        // Uses the runtime class of the argument, so a null argument throws NullPointerException.
        return new ToStringHelper(simpleName(clz.getClass()));
    }

    // requireNonNull - 抛出 NullPointerException
    public static <T> T requireNonNull(T clz, @Nullable Object msg) {
        if (clz == null) {
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(msg));
        }
        return clz;
    }

    // requireNonNull - 抛出 NullPointerException
    public static <T> T requireNonNull(T clz) {
        return Objects.requireNonNull(clz);
    }

    public static boolean equal(@Nullable Object a, @Nullable Object b) {
        // Returns true when both are null; otherwise only a.equals(b) is consulted.
        return a == b || (a != null && a.equals(b));
    }

    static String simpleName(Class<?> clz) {
        // After the decoded replacement, a name such as a.b.Outer$Inner cuts at the last '$' to
        // give Inner, and a.b.Plain cuts at the last '.' to give Plain. A name with neither
        // character is kept whole, because start + 1 is then 0.
        String name = clz.getName().replaceAll(StringCodec.decodeText(""), StringCodec.decodeText(""));

        int start = name.lastIndexOf('$');

        if (start == -1) {
            start = name.lastIndexOf('.');
        }
        return name.substring(start + 1);
    }

    // ==================== 其他方法 ====================

    public static <T> T requireNonNull(T clz, String msg) {
        return Objects.requireNonNull(clz, msg);
    }

    public static int hashCode(@Nullable Object... objects) {
        // Arrays.hashCode gives 0 for a null array and 1 for an empty call.
        return Arrays.hashCode(objects);
    }

    // requireNonNull - 另一个实现（抛出 NullPointerException）
    public static <T> T requireNonNull2(T clz) {
        Objects.requireNonNull(clz);
        return clz;
    }

    // toStringHelper - 使用类对象
    public static ToStringHelper toStringHelper(Class<?> clz) {
        return new ToStringHelper(simpleName(clz));
    }

    public static <T> T firstNonNull(@Nullable T a, @Nullable T b) {
        // When a is null, b must be non-null or a NullPointerException with no message is thrown.
        return a == null ? requireNonNull(b) : a;
    }

    // toStringHelper - 使用字符串名称
    public static ToStringHelper toStringHelper(String className) {
        return new ToStringHelper(className);
    }

    /**
     * ## 内部类：ToStringHelper
     */
    public static final class ToStringHelper {
        private final String className;
        /**
         * head is a sentinel that is never rendered, and tail always points at the last node, so
         * each append costs constant time.
         */
        private final ValueNode head = new ValueNode();
        private ValueNode tail = head;
        private boolean omitNullValues;

        ToStringHelper(String className) {
            // A null class name is rejected here, at construction.
            this.className = requireNonNull(className);
        }


        public ToStringHelper add(String name, @Nullable Object value) {
            return this.addNamedHolder(name, value);
        }

        private ToStringHelper addNamedHolder(String name, @Nullable Object value) {
            ValueNode valueNode = newHolder();
            valueNode.value = value;
            valueNode.name = requireNonNull(name);
            return this;
        }

        private ValueNode newHolder() {
            ValueNode valueNode = new ValueNode();
            this.tail.next = valueNode;
            this.tail = valueNode;
            return valueNode;
        }

        private ToStringHelper addUnnamedValue(@Nullable Object value) {
            ValueNode valueNode = newHolder();
            valueNode.value = value;
            return this;
        }

        public ToStringHelper addUnnamedValue(double d) {
            // Primitive values are stored as their String.valueOf text, so they are never null and
            // omitNullValues never drops them.
            return this.addUnnamedValue(String.valueOf(d));
        }

        public ToStringHelper add(String name, double b) {
            return this.addNamedHolder(name, String.valueOf(b));
        }

        public ToStringHelper addUnnamedValue(long l) {
            return this.addUnnamedValue(String.valueOf(l));
        }

        public ToStringHelper add(String name, boolean b) {
            return this.addNamedHolder(name, String.valueOf(b));
        }

        public ToStringHelper addUnnamedValue(char c) {
            return this.addUnnamedValue(String.valueOf(c));
        }

        public ToStringHelper addUnnamedValue(int i) {
            return this.addUnnamedValue(String.valueOf(i));
        }

        public ToStringHelper addUnnamedValue(float f) {
            return this.addUnnamedValue(String.valueOf(f));
        }

        public ToStringHelper add(String name, char b) {
            return this.addNamedHolder(name, String.valueOf(b));
        }

        public ToStringHelper omitNullValues() {
            // The flag is read only inside toString, so it takes effect wherever it sits in the
            // call chain.
            this.omitNullValues = true;
            return this;
        }

        public ToStringHelper addUnnamedValue(boolean b) {
            return this.addUnnamedValue(String.valueOf(b));
        }

        public ToStringHelper add(String name, float b) {
            return this.addNamedHolder(name, String.valueOf(b));
        }

        public ToStringHelper add(String name, long b) {
            return this.addNamedHolder(name, String.valueOf(b));
        }

        public ToStringHelper addUnnamedValue2(@Nullable Object value) {
            return this.addUnnamedValue(value);
        }

        public ToStringHelper add(String name, int b) {
            return this.addNamedHolder(name, String.valueOf(b));
        }

        @Override
        public String toString() {
            boolean omitNullValuesSnapshot = this.omitNullValues;
            StringBuilder stringBuilder = new StringBuilder(32).append(this.className).append('{');
            // The separator is empty before the first printed value and set to a decoded separator
            // afterwards, so skipped null values leave no stray separators.
            String separator = "";


            for (ValueNode node = this.head.next; node != null; node = node.next) {
                // For example, toStringHelper("P").add("x",
                // 1).addUnnamedValue2(null).omitNullValues() renders as P{x=1}.
                if (!omitNullValuesSnapshot || node.value != null) {
                    stringBuilder.append(separator);
                    separator = StringCodec.decodeText("");


                    // Unnamed values are printed without the name= prefix.
                    if (node.name != null) {
                        stringBuilder.append(node.name).append('=');

                    }


                    // A null value is appended as the text "null".
                    stringBuilder.append(node.value);
                }
            }

            return stringBuilder.append('}').toString();
        }

        private static final class ValueNode {
            Object value;
            String name;
            ValueNode next;
        }
    }
}
