package com.ralviBex.objModel;

/**
 * Element type of the automatic reminder list. The parser schedules the reminders while it reads
 * the reply, so an entry carries no data of its own.
 */
public class AutoNotiBean {}
