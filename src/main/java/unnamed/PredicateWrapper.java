/*
 * A predicate that is true when a value equals the target fixed at construction, checked with
 * PredicateUtils.isEqual. negate, and and or build combined predicates through PredicateUtils,
 * with this as the left operand.
 */
package unnamed;

public final class PredicateWrapper implements Predicate2 {
    public final Object target;

    public PredicateWrapper(Object target) {
        this.target = target;
    }

    @Override
    public Predicate2 negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public final boolean test(Object value) {
        return PredicateUtils.isEqual(this.target, value);
    }

    @Override
    public Predicate2 and(Predicate2 other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public Predicate2 or(Predicate2 other) {
        return PredicateUtils.or(this, other);
    }
}
