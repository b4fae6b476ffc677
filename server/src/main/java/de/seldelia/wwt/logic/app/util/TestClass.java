/*
 * Empty sample object for ObjectReference.main, showing Object's default toString.
 */
package de.seldelia.wwt.logic.app.util;

class TestClass {
}
