/* Stand-in for Firebase Realtime Database's MutableData: the value a transaction works on. */
package com.google.firebase.database;

public class MutableData {

    /** the plain value */
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    /** The value as the given class (int.class and Integer.class give an Integer); null when absent. */
    public <T> T getValue(Class<T> type) {
        return CustomClassMapper.convertToCustomClass(value, type);
    }

    public void setValue(Object value) {
        this.value = CustomClassMapper.convertToPlainJavaTypes(value);
    }
}
