/*
 * Stand-in for Crashlytics Answers (com.crashlytics.android.answers): the event SignUpActivity logs.
 */
package com.crashlytics.android.answers;

public class SignUpEvent extends AnswersEvent<SignUpEvent> {
}
