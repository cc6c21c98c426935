/*
 * Declares an empty class with no fields or methods.
 */
package com.jalleza.LoadData;

public class GetXmlMsg {
}
