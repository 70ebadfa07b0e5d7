/*
 * Keeps the params and config it is built with and returns them through StateHolder; it also
 * stores metadata and a timestamp as public fields, while the two trailing int constructor
 * arguments are not stored anywhere.
 */
package engine.state;

import params.Params;

/**
 * Simple implementation of the {@link StateHolder}.
 */
public class DefaultStateHolder implements StateHolder {

    public final Metadata metadata;

    public final Params params;

    public final Config config;

    public final long timestamp;

    public DefaultStateHolder(long timestamp, Metadata metadata, Params params, Config config, int reserved, int reservedFlags) {
        this.timestamp = timestamp;
        this.metadata = metadata;
        this.params = params;
        this.config = config;
    }


    @Override
    public Params getParams() {
        return params;
    }

    @Override
    public Config getConfig() {
        return config;
    }
}
