package com.singular.controller;

/**
 * A purchase passed on as it is with a revenue event.
 */
public class SingularPurchaseObject
{
}
