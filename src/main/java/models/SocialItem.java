/*
 * An immutable link entry: a name string and an int icon, both fixed at construction.
 */
package models;

/**
 * One follow-us link: its name and icon.
 */
public final class SocialItem {
    public final String name;
    public final int icon;

    public SocialItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
