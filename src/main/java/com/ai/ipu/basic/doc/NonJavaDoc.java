package com.ai.ipu.basic.doc;

/**
 * Marks a class that is left out of the published API documentation.
 */
public @interface NonJavaDoc {
}
