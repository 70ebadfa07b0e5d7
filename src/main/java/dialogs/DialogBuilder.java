package dialogs;

/** The dialog builder that AppComponent holds and ViewProvider kind 1 supplies. */
public final class DialogBuilder {
}
