package engine.state;

import params.Params;

/**
 * Holder for a state's params and config.
 *
 */
public interface StateHolder {
    /**
     * Exposes the params and config that a state was built with.
     */
    Params getParams();

    Config getConfig();
}
