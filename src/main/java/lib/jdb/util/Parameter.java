/*
 * Keeps named string parameters in two parallel vectors, where a name's position in one is its
 * value's position in the other, and substitutes them into text written with {$name} placeholders.
 * Names must be non-empty and unique. A null value is stored as an empty string when added, but
 * later updates reject null and empty values. Every add and remove changes both vectors together
 * so the positions stay aligned.
 */
package lib.jdb.util;

import java.util.Vector;

public class Parameter{
  
// Atributos
  private Vector<String> parameters = new Vector<String>();
  /**
   * Parallel to parameters: entry i is the value of the parameter named at entry i.
   */
  private Vector<String> parameterValues = new Vector<String>();

// Métodos
  public void addParameter(String parameterName, String parameterValue){
    if(parameterName == null || parameterName.equals(""))
      throw new IllegalArgumentException("Argumento \"parameterName\" inválido.");
    if(parameterValue == null){
      parameterValue = "";
    }
    // indexOf compares with equals, so names are case-sensitive; a duplicate name is rejected
    // before either vector changes.
    int index = parameters.indexOf(parameterName);
    if(index != -1)
      throw new ParameterException("Já existe um parâmetro com esse nome: " + parameterName);
    parameters.add(parameterName);
    parameterValues.add(parameterValue);
  }
  
  public void setParameterValue(String parameterName, String parameterValue){
    if(parameterName == null || parameterName.equals(""))
      throw new IllegalArgumentException("Argumento de entrada inválido.");
    if(parameterValue == null || parameterValue.equals(""))
      throw new IllegalArgumentException("Argumento de entrada inválido.");
    int index = parameters.indexOf(parameterName);
    if(index == -1)
      throw new ParameterException("Não existe parâmetro com esse nome: " + parameterName);
    parameterValues.setElementAt(parameterValue, index);
  }
  
  public void setParameterValue(int parameterIndex, String parameterValue){
    if(parameterIndex < 0 || parameterIndex >= parameters.size())
      throw new IndexOutOfBoundsException("parameterIndex < 0 || parameterIndex >= parameters.size()");
    if(parameterValue == null || parameterValue.equals(""))
      throw new IllegalArgumentException("Argumento de entrada inválido.");
    parameterValues.setElementAt(parameterValue, parameterIndex);
  }
    
  public void removeParameter(String parameterName){
    int index = parameters.indexOf(parameterName);
    if(index == -1)
      throw new ParameterException("Não existe parâmetro com esse nome: " + parameterName);
    // Removing from both vectors shifts later entries down by one, so indexes obtained earlier may
    // now point to a different parameter.
    parameters.removeElementAt(index);
    parameterValues.removeElementAt(index);
  }
  
  public void removeParameter(int parameterIndex){
    if(parameterIndex < 0 || parameterIndex >= parameters.size())
      throw new IndexOutOfBoundsException("parameterIndex < 0 || parameterIndex >= parameters.size()");
    parameters.removeElementAt(parameterIndex);
    parameterValues.removeElementAt(parameterIndex);
  }

  public void removeAllParameters(){
    parameters.removeAllElements();
    parameterValues.removeAllElements();
  }
  
  public String getParameterValue(String parameterName){
    int index = parameters.indexOf(parameterName);
    if(index == -1)
      throw new ParameterException("Não existe parâmetro com esse nome: " + parameterName);
    return parameterValues.get(index);
  }
  
  public String getParameterValue(int parameterIndex){
    if(parameterIndex < 0 || parameterIndex >= parameters.size())
      throw new IndexOutOfBoundsException("parameterIndex < 0 || parameterIndex >= parameters.size()");
    return parameterValues.get(parameterIndex);
  }
  
  /**
   * Returns -1 for an unknown name instead of throwing, unlike the name lookups above.
   */
  public int getParameterIndex(String parameterName){
    return parameters.indexOf(parameterName);
  }
  
  public String getParameterName(int parameterIndex){
    if(parameterIndex < 0 || parameterIndex >= parameters.size())
      throw new IndexOutOfBoundsException("parameterIndex < 0 || parameterIndex >= parameters.size()");
    return parameters.get(parameterIndex);
  }
  
  public int getParameterQuantity(){
    return parameters.size();
  }
  
  public String shiftParametersForValues(String text){
    // Parameters are applied in insertion order and each replaces only its first placeholder: with
    // x=1, "{$x} and {$x}" becomes "1 and {$x}". Because text is updated in place, a value
    // containing a later parameter's placeholder may have it replaced as well.
    for(int i = 0; i < parameters.size(); i++){
      String param = "{$" + parameters.get(i) + "}";
      String paramValue = parameterValues.get(i);
      int index = text.indexOf(param);
      if(index != - 1){
        // Trocar somente a primeira ocorrência
        StringBuffer sb = new StringBuffer(text);
        sb.replace(index, index + param.length(), paramValue);
        text = sb.toString();
      }
    }
    return text;
  }

  @Override
  public String toString(){
    String outPut = "";
    for(int i = 0; i < getParameterQuantity(); i++)
      outPut += getParameterName(i) + " - " + getParameterValue(i) + "\n";
    // Lists each pair as a "name - value" line, then appends both raw vectors.
    return outPut + "\n" + parameters.toString() + "\n" + parameterValues.toString();
  }

}
