/*
 * Declares an empty final class with no fields or methods.
 */
package com.renratix.app;

public final class RenraTixApp_ComponentTreeDeps {
}
