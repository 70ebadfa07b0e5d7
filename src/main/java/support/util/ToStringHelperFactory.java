package support.util;

import java.util.Arrays;
import java.util.Objects;

public final class ToStringHelperFactory {
    
    /**
     * Uses the runtime class's simple name, so a subclass reports its own name; self must not be
     * null.
     */
    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self.getClass().getSimpleName());
    }


    /**
     * Collects name-value pairs in a singly linked list and renders them in toString. Its fields
     * are plain, with no synchronization.
     */
    public static final class ToStringHelper {


        public static boolean initialized;


        public final String className;

        /** A short-lived struct to hold a name-value pair. */
        public static final class Holder {


            public String name;

            public Object value;


            public Holder next;

            /** Constructor. */
            Holder() {}

        }

        /** The head of the Holder list. */
        public final Holder head = new Holder();

        /** The tail of the Holder list. */
        public Holder tail = head;

        
        /** Specifies whether null values are omitted from the output. Defaults to {@code false}. */
        public boolean omitNullValues = false;

        /**
         * Constructor.
         */
        public ToStringHelper(String className) {

            if(!initialized) {
                synchronized(ToStringHelper.class) {
                    if(!initialized) {
                        initialized = true;
                    }
                }
            }
            this.className = className;
        }
        
        
        /**
         * Appends after the current tail, so entries print in call order and a repeated name
         * prints twice. The holder is linked before the name check, so a null name throws and
         * still leaves an entry that toString prints as a bare value.
         */
        public final ToStringHelper addHolder(String name, Object value) {
            tail = (tail.next = new Holder());
            tail.value = value;
            tail.name = Objects.requireNonNull(name);
            return this;
        }

        
        /**
         * Identical to {@link #addHolder(String, Object)}, except it takes an {@code int}. This is
         * to avoid the allocation and copy of being autoboxed into an {@code Object}. 
         */
        public ToStringHelper addInt(String name, int value) {
            // The value is stored as a String, so it prints like the boxed number would and is
            // never skipped by omitNullValues.
            return addHolder(name, String.valueOf(value));
        }
        
        /**
         * Identical to {@link #addHolder(String, Object)}, except it takes a {@code long}. This is
         * to avoid the allocation and copy of being autoboxed into an {@code Object}.
         */
        public ToStringHelper addLong(String name, long value) {
            return addHolder(name, String.valueOf(value));
        }
        
        /**
         * Identical to {@link #addHolder(String, Object)}, except it takes a {@code boolean}. This is
         * to avoid the allocation and copy of being autoboxed into an {@code Object}.
         */
        public ToStringHelper addBoolean(String name, boolean value) {
            return addHolder(name, String.valueOf(value));
        }

        /**
         * Returns a string in the form {@code "ClassName{fieldName=fieldValue, ...}"}.
         *
         * <p>Note that the returned string may contain sensitive information. Consider the risks before
         * using the string in log messages or persistent storage.
         */
        @Override
        public String toString() {
            // create a copy to keep it consistent in case value changes
            final boolean omitNullValues = this.omitNullValues;
            String nextSep = "";
            final StringBuilder sb = new StringBuilder(32);  // preallocate 32 chars for toString
            sb.append(className);
            sb.append('{');
            // head is an empty sentinel, so iteration starts at its successor. With no entries the
            // result is "ClassName{}".
            for(Holder current = head.next; current != null; current = current.next) {
                Object value = current.value;
                // When omitNullValues is set, a null entry is skipped together with its separator.
                if(!omitNullValues || value != null) {
                    sb.append(nextSep);
                    nextSep = ", ";
                    String name = current.name;
                    if(name != null) {
                        sb.append(name);
                        sb.append('=');
                    }
                   
                    // Wrapping the array in an Object[] lets deepToString handle primitive and
                    // nested arrays alike. The outer brackets are then trimmed: int[]{1, 2} gives
                    // "[[1, 2]]", and "[1, 2]" is appended.
                    if(value != null && value.getClass().isArray()) {
                        final String arrayString = Arrays.deepToString(new Object[] { value });
                        sb.append(arrayString, 1, arrayString.length() - 1);
                    } else {

                        // A null value is appended as "null".
                        sb.append(value);
                    }
                }
            }
            return sb.append('}').toString();
        }
    }
}
