/*
 * Static helpers that build combined predicates, or evaluate and, or and not directly on one
 * object. The and and or builders reject a null second predicate at once but accept a null first
 * one. The test helpers short-circuit the same way Java's && and || do.
 */
package unnamed;

import java.util.Objects;

/**
 * 工具类
 */
public final class PredicateUtils {

    public static Predicate2 negate( Predicate2 predicate) {
        return new NegatedPredicate(predicate);
    }

    public static Predicate2 and( Predicate2 predicate,  Predicate2 other) {
        Objects.requireNonNull(other);
        return new AndPredicate(predicate, other);
    }

    public static Predicate2 or( Predicate2 predicate,  Predicate2 other) {
        Objects.requireNonNull(other);
        return new CombinedPredicate(predicate, other);
    }

    public static boolean testOr(Predicate2 one, Predicate2 other, Object object) {
        return one.test(object) || other.test(object);
    }

    public static boolean testNot(Predicate2 predicate, Object object) {
        return !predicate.test(object);
    }

    public static boolean testAnd(Predicate2 one, Predicate2 other, Object object) {
        return one.test(object) && other.test(object);
    }

    public static boolean isEqual(Object target, Object t) {
        return target.equals(t);
    }

    public static <T> Predicate2<T> isEqualTo(Object target) {
        // A null target gives the shared IsNullPredicate.INSTANCE; any other target is wrapped in
        // a new PredicateWrapper.
        return (target == null)
                ? IsNullPredicate.INSTANCE
                : new PredicateWrapper(target);
    }
}
