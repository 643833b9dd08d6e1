/*
 * Declares an empty class with no fields or methods.
 */
package com.ma.openapp;

public class temp {
}
