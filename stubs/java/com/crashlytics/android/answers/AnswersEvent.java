/*
 * Stand-in for Crashlytics Answers (com.crashlytics.android.answers): the attributes an event
 * carries, shared by LoginEvent and SignUpEvent. Each put returns the event so calls chain.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent<T>> {

    private final Map<String, Object> mAttributes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T put(String key, Object value) {
        mAttributes.put(key, value);
        return (T) this;
    }

    public T putMethod(String method) {
        return put("method", method);
    }

    public T putSuccess(boolean success) {
        return put("success", success);
    }

    public T putCustomAttribute(String key, String value) {
        return put(key, value);
    }

    @Override
    public String toString() {
        return mAttributes.toString();
    }
}
