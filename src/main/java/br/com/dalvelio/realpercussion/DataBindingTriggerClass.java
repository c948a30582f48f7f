/*
 * Declares an empty public class with no fields or methods.
 */
package br.com.dalvelio.realpercussion;

public class DataBindingTriggerClass {
}
