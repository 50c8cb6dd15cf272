/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorsarel.app.activity.mainpage.pagethree;

public class NewPleaseTest
{
}
