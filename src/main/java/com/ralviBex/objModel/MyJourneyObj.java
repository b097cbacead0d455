package com.ralviBex.objModel;

/**
 * Has no fields or methods; instances carry no data.
 */
public class MyJourneyObj {}
