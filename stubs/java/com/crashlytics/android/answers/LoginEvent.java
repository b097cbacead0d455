/*
 * Stand-in for Crashlytics Answers (com.crashlytics.android.answers): the event LoginActivity logs.
 */
package com.crashlytics.android.answers;

public class LoginEvent extends AnswersEvent<LoginEvent> {
}
