/*
 * Declares an empty public class with no members or behavior.
 */
package com.evmerio.namepoem;

public class test {}
