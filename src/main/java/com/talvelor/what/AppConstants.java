/*
 * An empty final class: it declares no fields, constants or methods.
 */
package com.talvelor.what;

public final class AppConstants
{
}
