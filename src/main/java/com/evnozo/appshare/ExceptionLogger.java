/*
 * Stores a class name, method name and exception in fields, then prints the two names to standard
 * output and the stack trace to standard error.
 */
package com.evnozo.appshare;

public class ExceptionLogger {
  private String className;
  private String methodName;
  private Exception exception;

  public void logException(String className, String methodName, Exception exception) {
    this.className = className;
    this.methodName = methodName;
    this.exception = exception;
    printException();
  }

  public void printException() {
    System.out.println("Exception Class: " +className);
    System.out.println("Exception Method: " +methodName );
    exception.printStackTrace();
  }
}
