/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.generator.lottomillionseuro;

public class DataBindingTriggerClass {
}
