/*
 * Pairs two Predicate2 operands and evaluates them together by passing both, with the tested
 * value, to PredicateUtils.testOr. The and, negate and or methods each wrap this whole object
 * through PredicateUtils, so the combinations they return can nest further.
 */
package unnamed;

public final class CombinedPredicate implements Predicate2 {
    public final Predicate2 first;
    public final Predicate2 second;

    public CombinedPredicate(Predicate2 first, Predicate2 second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The operands are public final, so the result depends only on the two predicates fixed at
     * construction and on PredicateUtils.testOr.
     */
    @Override
    public final boolean test(Object t) {
        return PredicateUtils.testOr(first, second, t);
    }

    @Override
    public Predicate2 and(Predicate2 other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public Predicate2 negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate2 or(Predicate2 other) {
        return PredicateUtils.or(this, other);
    }
}
