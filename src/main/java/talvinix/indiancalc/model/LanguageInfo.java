/*
 * Value object keyed only by name; equals and hashCode both use it, so it behaves the same in
 * lists and hash sets.
 */
package talvinix.indiancalc.model;

/**
 * A language as the picker and the fonts know it: its name in its own script, such as "हिन्दी".
 * Two are equal when their names are, so the picker can find the saved language in its list.
 */
public class LanguageInfo {
    public String name;

    public LanguageInfo(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        // name must be non-null, or this throws NullPointerException.
        return other instanceof LanguageInfo && name.equals(((LanguageInfo) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
