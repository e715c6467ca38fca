package activity.contract;

import app.holders.ValueHolder;

import app.inject.ValueSource;

import app.results.ResultSource;

/**
 * The ValueBox class is a wrapper around a value.
 * It returns the value through both get() and getValue().
 */
public final class ValueBox implements ValueSource, ResultSource, ValueHolder {

  public Object value;

  public ValueBox(Object value) {
    this.value = value;
  }

  @Override
  public Object get() {
    return value;
  }

  @Override
  public Object getValue() {
    return value;
  }

  /**
   * Leaves value null, so get() and getValue() both return null until it is set.
   */
  public ValueBox() {
  }
}
