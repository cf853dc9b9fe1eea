/*
 * Empty package-private class with no fields or methods.
 */
package com.obnovex.appoffer;

class ConstructorMarker
{
}
