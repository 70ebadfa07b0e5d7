package app.di;

/** Module of the dialog providers; they only require it to be present. */
public final class DialogModule {
}
