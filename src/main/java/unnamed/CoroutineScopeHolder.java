/*
 * Holds three static scopes created when the class loads. Only the main scope is exposed.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class CoroutineScopeHolder {

    @NotNull
    public static final CoroutineScopeHolder INSTANCE = new CoroutineScopeHolder();
    private static final Scopes.Scope MAIN_SCOPE = Scopes.ScopeFactory.create();
    private static final Scopes.Scope IO_SCOPE = Scopes.ScopeFactory.create();
    /**
     * Static fields initialise in order of declaration, so IO_SCOPE must stay above this line or
     * derive would receive null.
     */
    private static final Scopes.Scope DERIVED_SCOPE = Scopes.ScopeFactory.derive(IO_SCOPE);

    private CoroutineScopeHolder() {
    }

    public final Scopes.Scope getMainScope() {
        return MAIN_SCOPE;
    }

}
