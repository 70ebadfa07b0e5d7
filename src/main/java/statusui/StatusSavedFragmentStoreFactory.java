package statusui;

import app.statussaver.StatusStore;

import lambdas.NoArgFunction;

import lambdasupport.LambdaBase;

/**
 * Each call builds a new StatusStore. The shared INSTANCE holds no state of its own.
 */
public final class StatusSavedFragmentStoreFactory extends LambdaBase implements NoArgFunction {
    public static final StatusSavedFragmentStoreFactory INSTANCE = new StatusSavedFragmentStoreFactory();

    public StatusSavedFragmentStoreFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new StatusStore();
    }
}
