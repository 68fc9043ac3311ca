/*
 * Static helpers for splitting, trimming and searching blank-separated words and comma-separated
 * lists. Most word extractors first pass their input through changeManyBlanksForSingleBlank, so
 * runs of spaces count as one separator, and removeInitialBlanks trims items in
 * addElementsToVector and the last-word helpers. Each single-string operation has "OfEachElement"
 * variants that apply the same steps to every Vector element and either join the results with ", "
 * or collect them into a new Vector. The TAG-aware lookups rely on
 * turnStringOfWordsIntoVectorOfWords, which keeps tag-enclosed text together as one word. No state
 * is shared, and the class is abstract with only static methods, so it is never instantiated.
 */
package lib.jdb.util;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class with usefull functions to help with Strings.
 */
public abstract class Strings {

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION removeAccent
//--
//--  RETURN the String in uppercase with the accented vowels replaced by unaccented ones.
//--
//-------------------------------------------------------------------------------------------------------

	public static String removeAccent(String input) {
		
		// The whole string is uppercased with the default locale before any mapping, so "café"
		// becomes "CAFÉ" and then "CAFE". A null input throws NullPointerException here.
		input = input.toUpperCase();
		StringBuffer buffer = new StringBuffer(input);
		String result = "";

		// Characters are replaced in place, one for one, so the length never changes. Characters
		// outside the listed vowels, such as 'Ç' or 'Ñ', pass through unchanged.
		for (int i = 0 ; i < buffer.length() ; i++)
		{
			
			switch(buffer.charAt(i))
			{
				case 'À': buffer.setCharAt(i, 'A'); break;	//À
				case 'Á': buffer.setCharAt(i, 'A'); break;	//Á		
				case 'Â': buffer.setCharAt(i, 'A'); break;	//Â
				case 'Ã': buffer.setCharAt(i, 'A'); break;	//Ã		
				case 'Ä': buffer.setCharAt(i, 'A'); break;	//Ä
				case 'È': buffer.setCharAt(i, 'E'); break;	//È
				case 'É': buffer.setCharAt(i, 'E'); break;	//É
				case 'Ê': buffer.setCharAt(i, 'E'); break;	//Ê
				case 'Ë': buffer.setCharAt(i, 'E'); break;	//Ë
				case 'Ì': buffer.setCharAt(i, 'I'); break;	//Ì		
				case 'Í': buffer.setCharAt(i, 'I'); break;	//Í		
				case 'Î': buffer.setCharAt(i, 'I'); break;	//Î		
				case 'Ï': buffer.setCharAt(i, 'I'); break;	//Ï		
				case 'Ò': buffer.setCharAt(i, 'O'); break;	//Ò		
				case 'Ó': buffer.setCharAt(i, 'O'); break;	//Ó		
				case 'Ô': buffer.setCharAt(i, 'O'); break;	//Ô		
				case 'Õ': buffer.setCharAt(i, 'O'); break;	//Õ		
				case 'Ö': buffer.setCharAt(i, 'O'); break;	//Ö		
				case 'Ù': buffer.setCharAt(i, 'U'); break;	//Ù	
				case 'Ú': buffer.setCharAt(i, 'U'); break;	//Ú
				case 'Û': buffer.setCharAt(i, 'U'); break;	//Û		
				case 'Ü': buffer.setCharAt(i, 'U'); break;	//Ü
				case 'à': buffer.setCharAt(i, 'a'); break;	//à
				case 'á': buffer.setCharAt(i, 'a'); break;	//á		
				case 'â': buffer.setCharAt(i, 'a'); break;	//â
				case 'ã': buffer.setCharAt(i, 'a'); break;	//ã		
				case 'ä': buffer.setCharAt(i, 'a'); break;	//ä
				case 'è': buffer.setCharAt(i, 'e'); break;	//è
				case 'é': buffer.setCharAt(i, 'e'); break;	//é
				case 'ê': buffer.setCharAt(i, 'e'); break;	//ê
				case 'ë': buffer.setCharAt(i, 'e'); break;	//ë
				case 'ì': buffer.setCharAt(i, 'i'); break;	//ì		
				case 'í': buffer.setCharAt(i, 'i'); break;	//í		
				case 'î': buffer.setCharAt(i, 'i'); break;	//î		
				case 'ï': buffer.setCharAt(i, 'i'); break;	//ï		
				case 'ò': buffer.setCharAt(i, 'o'); break;	//ò		
				case 'ó': buffer.setCharAt(i, 'o'); break;	//ó		
				case 'ô': buffer.setCharAt(i, 'o'); break;	//ô		
				case 'õ': buffer.setCharAt(i, 'o'); break;	//õ		
				case 'ö': buffer.setCharAt(i, 'o'); break;	//ö		
				case 'ù': buffer.setCharAt(i, 'u'); break;	//ù
				case 'ú': buffer.setCharAt(i, 'u'); break;	//ú	
				case 'û': buffer.setCharAt(i, 'u'); break;	//û	
				case 'ü': buffer.setCharAt(i, 'u'); break;	//ü	
				
				default: break;
			}

		}
			
		result = buffer.toString();
		
		return(result);
		
	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION removeInitialBlanks
//--
//--  RETURN String without initial blanks.
//--
//-------------------------------------------------------------------------------------------------------

	public static String removeInitialBlanks(String text)
	{
		
		// Only the space character ' ' counts as a blank; tabs and newlines are kept. For example,
		// "   ab " gives "ab ".
		StringBuffer textStringBuffer = new StringBuffer(text);
		
		boolean stop = false;
		
		while(!stop)
		{
			
			// The length test ends the loop when the input is all blanks, so "   " and "" both
			// return "" instead of reading past the end.
			if( textStringBuffer.length() > 0 && textStringBuffer.toString().charAt(0) == ' ' )
			{
				textStringBuffer.deleteCharAt(0);
			}
			else
			{
				stop = true;
			}
			
		}
		
		return( textStringBuffer.toString() );
		
	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION removeFinalBlanks
//--
//--  RETURN String without final blanks.
//--
//-------------------------------------------------------------------------------------------------------

	public static String removeFinalBlanks(String text)
	{
		
		// Reversing turns the trailing blanks into leading ones, so the same front-deletion loop
		// as in removeInitialBlanks can strip them.
		StringBuffer textStringBuffer = new StringBuffer(text);
		textStringBuffer.reverse();
		
		boolean stop = false;
		
		while(!stop)
		{
			
			if( textStringBuffer.length() > 0 && textStringBuffer.toString().charAt(0) == ' ' )
			{
				textStringBuffer.deleteCharAt(0);
			}
			else
			{
				stop = true;
			}
			
		}
		
		// The second reverse restores the original order. For example, "ab  " becomes "  ba", then
		// "ba", then "ab".
		return( textStringBuffer.reverse().toString() );
		
	}
	
//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION addElementsToVector
//--
//--  RETURNS argument String separated by commas and add elements to a Vector<String>
//--
//-------------------------------------------------------------------------------------------------------

public static Vector<String> addElementsToVector(String elementsDividedByComma)
{
  // Items are split on every comma, and the buffer is consumed from the front as each item is
  // taken.
  StringBuffer elementsDividedByCommaBuffer = new StringBuffer(elementsDividedByComma);
  Vector<String> columnsVector = new Vector<String>();
  int index2 = -1;
    
	index2 = elementsDividedByCommaBuffer.indexOf(",");
  // For example, "a, b,c" and "a, b,c," both give [a, b, c]; a string with no comma gives its one
  // item. Empty items between commas are kept as "".
  while(index2 != -1)
    {
      // Only the leading blanks of an item are removed, so "a ,b" gives ["a ", "b"].
      columnsVector.add(removeInitialBlanks(elementsDividedByCommaBuffer.substring(0,index2)));
      // Deleting through index2 + 1 also drops the comma itself, so the next indexOf finds the
      // following separator.
      elementsDividedByCommaBuffer.delete(0,index2 + 1);
      index2 = elementsDividedByCommaBuffer.indexOf(",");
    }

  // Whatever follows the last comma is added only if non-empty. So "" gives an empty Vector, while
  // "a, " gives ["a", ""] because the single blank is trimmed to "".
  if(elementsDividedByCommaBuffer.length() > 0)
    columnsVector.add(removeInitialBlanks(elementsDividedByCommaBuffer.toString()));

  return(columnsVector);

} // end of addElementsToVector

	
//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION getFirstWordOfElement
//--
//--  RETURN a String with the first word.
//--  With others functions this can be used to extract other words of a complete String.
//--
//-------------------------------------------------------------------------------------------------------

	public static String getFirstWordOfElement(String element)
	{

		String elementPure = "";
		// Runs of spaces are collapsed first, so the cut below always lands on the first
		// separator. Tabs do not split words here.
		String elementWithSingleBlanks = changeManyBlanksForSingleBlank(element);
		StringBuffer temporaryElement = new StringBuffer(elementWithSingleBlanks);

		int index1 = temporaryElement.indexOf(" ");
		// Everything from the first space on is deleted. Input that begins with a blank, such as "
		// ab cd", is cut at index 0 and gives "". Input with no space is returned whole.
		if(index1 != -1)
		{
			temporaryElement.delete(index1,temporaryElement.length());
		}

		elementPure = temporaryElement.toString();

		return(elementPure);

	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION getFirstWordOfEachElement
//--
//--  RETURN a String: getFirstWordOfElement() to each element of the Vector<String>.
//--
//-------------------------------------------------------------------------------------------------------

	public static String getFirstWordOfEachElement(Vector<String> elementsVector)
	{

		String elementPure = "";
		String elementWithSingleBlanks = "";

		// Each element goes through the same collapse-and-cut steps as getFirstWordOfElement,
		// written inline, so a change to one should be mirrored in the other. An empty Vector
		// returns "".
		for(int i = 0; i < elementsVector.size(); i++)
		{

			elementWithSingleBlanks = changeManyBlanksForSingleBlank(elementsVector.get(i).toString());
			StringBuffer temporaryElement = new StringBuffer(elementWithSingleBlanks);

			int index1 = temporaryElement.indexOf(" ");
			if(index1 != -1)
			{
				temporaryElement.delete(index1,temporaryElement.length());
			}

			elementPure = elementPure + temporaryElement;

			// A separator is added after every element but the last, so ["ab cd", "ef"] gives "ab,
			// ef". An element whose first word is empty still takes its slot: ["ab", " x"] gives
			// "ab, ".
			if(i < elementsVector.size()-1)
			{
			  elementPure = elementPure + ", ";
		  }

		 }

	 	return(elementPure);

	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION getFirstWordOfEachElementToVector
//--
//--  RETURN a Vector<String>: getFirstWordOfElement() to each element of the Vector<String>.
//--
//-------------------------------------------------------------------------------------------------------

	public static Vector<String> getFirstWordOfEachElementToVector(Vector<String> elementsVector)
	{

		Vector<String> elementPure = new Vector<String>();
		String elementWithSingleBlanks = "";
		elementPure.clear();

		// This version adds exactly one entry per input element, in the same order, so positions
		// match the input, including "" for empty or blank-led elements.
		for(int i = 0; i < elementsVector.size(); i++)
		{

			elementWithSingleBlanks = changeManyBlanksForSingleBlank(elementsVector.get(i).toString());
			StringBuffer temporaryElement = new StringBuffer(elementWithSingleBlanks);

			int index1 = temporaryElement.indexOf(" ");
			if(index1 != -1)
			{
				temporaryElement.delete(index1,temporaryElement.length());
			}

			elementPure.add(temporaryElement.toString());

		 }

	 	return(elementPure);

	}	


//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION getLastWordOfElement
//--
//--  RETURN a String with the last word.
//--
//-------------------------------------------------------------------------------------------------------

	public static String getLastWordOfElement(String element)
	{
		
		String elementPure = "";
		// The last word is found by collapsing blanks, reversing, and taking the first word of the
		// reversed text.
		String elementWithSingleBlanks = changeManyBlanksForSingleBlank(element);
		StringBuffer temporaryElement = new StringBuffer(elementWithSingleBlanks);

		temporaryElement.reverse();
		// Stripping the leading blanks of the reversed text removes the original trailing blanks,
		// so "ab cd " still yields "cd". Without this step the cut below would happen at index 0.
		temporaryElement = new StringBuffer(removeInitialBlanks(temporaryElement.toString()));
		
		int index1 = temporaryElement.indexOf(" ");
		if(index1 != -1)
			{
				temporaryElement.delete(index1,temporaryElement.length());
			}
			
		// The extracted word is reversed back. For example, "ab  cd" becomes "ab cd", then "dc
		// ba", then "dc", then "cd".
		elementPure = temporaryElement.reverse().toString();
		
		return(elementPure);
		
	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION getLastWordOfEachElement
//--
//--  RETURN a String: getLastWordOfElement() to each element of the Vector<String>.
//--
//-------------------------------------------------------------------------------------------------------

	public static String getLastWordOfEachElement(Vector<String> elementsVector)
	{

		String elementPure = "";
		String elementWithSingleBlanks = "";

		for(int i = 0; i < elementsVector.size(); i++)
		{

			elementWithSingleBlanks = changeManyBlanksForSingleBlank(elementsVector.get(i).toString());
			StringBuffer temporaryElement = new StringBuffer(elementWithSingleBlanks);

			temporaryElement.reverse();
			temporaryElement = new StringBuffer(removeInitialBlanks(temporaryElement.toString()));

			int index1 = temporaryElement.indexOf(" ");
			if(index1 != -1)
			{
				temporaryElement.delete(index1,temporaryElement.length());
			}

			// reverse() flips the buffer in place and returns it, and the concatenation converts
			// it to a String, so the word is appended in its original order.
			elementPure = elementPure + temporaryElement.reverse();

			if(i < elementsVector.size()-1)
			{
			  elementPure = elementPure + ", ";
		  }
		
    }

	 return(elementPure);

	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION getLastWordOfEachElementToVector
//--
//--  RETURN a Vector<String>: getLastWordOfElement() to each element of the Vector<String>.
//--
//-------------------------------------------------------------------------------------------------------

	public static Vector<String> getLastWordOfEachElementToVector(Vector<String> elementsVector)
	{

		Vector<String> elementPure = new Vector<String>();
		String elementWithSingleBlanks = "";
		elementPure.clear();

		// This version adds one entry per input element, in order, using the same reverse, trim,
		// cut and reverse steps as getLastWordOfElement.
		for(int i = 0; i < elementsVector.size(); i++)
		{

			elementWithSingleBlanks = changeManyBlanksForSingleBlank(elementsVector.get(i).toString());
			StringBuffer temporaryElement = new StringBuffer(elementWithSingleBlanks);

			temporaryElement.reverse();
			temporaryElement = new StringBuffer(removeInitialBlanks(temporaryElement.toString()));

			int index1 = temporaryElement.indexOf(" ");
			if(index1 != -1)
			{
				temporaryElement.delete(index1,temporaryElement.length());
			}

			temporaryElement.reverse();

			elementPure.add(temporaryElement.toString());

		 }

	 	return(elementPure);

	}


//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION getSpecifiedWordOfElement
//--
//--  RETURN a String with the specified word.
//--
//-------------------------------------------------------------------------------------------------------

	public static String getSpecifiedWordOfElement(String element, int index)
	{

		StringBuffer elementPure = new StringBuffer("");
		String elementWithSingleBlanks = changeManyBlanksForSingleBlank(element);
		// StringTokenizer with no delimiter argument splits on space, tab, newline, carriage
		// return and form feed, so tabs separate words here, unlike in the first-word and
		// last-word helpers.
		StringTokenizer stTo = new StringTokenizer(elementWithSingleBlanks);

		int token = 0;
		String temporaryElement = "";
		
		while(stTo.hasMoreElements())
		{
			temporaryElement = stTo.nextElement().toString();
			
			// index is zero-based. For example, ("SELECT a FROM t", 2) gives "FROM".
			if(token == index)
			{
				elementPure.append(temporaryElement);
				break;
			}

			token++;

		}

		// A negative index or one past the last word never matches, so the result is "".
		return(elementPure.toString());

	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION getSpecifiedWordOfEachElement
//--
//--  RETURN a String: getSpecifiedWordOfElement() to each element of the Vector<String>.
//--
//-------------------------------------------------------------------------------------------------------

	public static String getSpecifiedWordOfEachElement(Vector<String> elementsVector, int index)
	{

		StringBuffer elementPure = new StringBuffer("");
		String elementWithSingleBlanks = "";

		// Each element is tokenized separately. An element with fewer than index + 1 words
		// contributes nothing, not even a separator.
		for(int i = 0; i < elementsVector.size(); i++)
		{

			elementWithSingleBlanks = changeManyBlanksForSingleBlank(elementsVector.get(i).toString());
			StringTokenizer stTo = new StringTokenizer(elementWithSingleBlanks);
			int token = 0;
			String element = "";
	
			while(stTo.hasMoreElements())
			{
				element = stTo.nextElement().toString();
				
				if(token == index)
				{
				 	elementPure.append(element);
					
					// A separator is appended only after a found word and only when more elements
					// follow. So a trailing ", " remains when the later elements had no such word.
					if(i < elementsVector.size()-1)
					{
					  elementPure.append(", ");
				  	}		
				
				  	break;
				}
	
				token++;
	
			}
			

		}

		// This strips that one possible trailing separator. For example, ["a b", "c d", "e"] with
		// index 1 builds "b, d, ", which becomes "b, d". A found word cannot itself end in ", "
		// because tokens hold no spaces.
		if(elementPure.length() != 0)
		{
			// When the buffer holds a single character, start is -1 and the check below skips the
			// substring.
			int start = elementPure.length()-2;
			int end = elementPure.length();
			
			if((start != -1) & (end != -1))
			{
				String str = elementPure.substring(start,end);
				
				
				if(str.equals(", "))
				{
					elementPure.delete(start,end);
				}

			}
		
		}
		
		return(elementPure.toString());

	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION getSpecifiedWordOfEachElementToVector
//--
//--  RETURN a Vector<String>: getSpecifiedWordOfElement() to each element of the Vector<String>.
//--
//-------------------------------------------------------------------------------------------------------

	public static Vector<String> getSpecifiedWordOfEachElementToVector(Vector<String> elementsVector, int index)
	{

		Vector<String> elementPure = new Vector<String>();
		String elementWithSingleBlanks = "";
		elementPure.clear();

		// Unlike the first-word and last-word Vector versions, elements without the requested word
		// add no entry. The result can be shorter than the input, and its positions need not match
		// the input's.
		for(int i = 0; i < elementsVector.size(); i++)
		{

			elementWithSingleBlanks = changeManyBlanksForSingleBlank(elementsVector.get(i).toString());
			StringTokenizer stTo = new StringTokenizer(elementWithSingleBlanks);
			int token = 0;
			String element = "";
	
			while(stTo.hasMoreElements())
			{
				element = stTo.nextElement().toString();
				
				if(token == index)
				{
				 	elementPure.add(element);
				  	break;
				}
	
				token++;
	
			}
			

		}

		return(elementPure);

	}	
	
//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION checkWordIntoChainOfWords
//--
//--  RETURN a boolean value informing if a word is in a chainOfWords.
//--
//-------------------------------------------------------------------------------------------------------

	public static boolean checkWordIntoChainOfWords(String word, String chainOfWords)
	{

		// The chain is split on whitespace, and only whole tokens are compared. So "FRO" is not
		// found in "SELECT * FROM t", while "from" is.
		StringTokenizer stTo = new StringTokenizer(chainOfWords);
		String element = "";
		while(stTo.hasMoreElements())
		{
			element = stTo.nextElement().toString();

			// The comparison ignores case, and a null word never matches, so the method returns
			// false.
			if(element.equalsIgnoreCase(word))
			{
			  return(true);
			}

		}

		return(false);

	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION checkWordIntoChainOfWords
//--
//--  RETURN a boolean value informing if a word is in a chainOfWords.
//--  Text enclosed by TAGs counts as a single word.
//--
//-------------------------------------------------------------------------------------------------------

	public static boolean checkWordIntoChainOfWords(String word, String chainOfWords, char TAG)
	{

		// A null or empty chain yields null from the tokenizer helper, and this is reported as
		// "not found".
		Vector<String> vector = turnStringOfWordsIntoVectorOfWords(chainOfWords,TAG);

		if(vector == null)
		{
			return(false);
		}

		String element = "";
		for(int i = 0; i < vector.size(); i++)
		{
			element = vector.get(i);
			
			// A word matches either a bare token or a tag-enclosed one. With TAG '\'', the chain
			// "name = 'John Smith'" splits into [name, =, 'John Smith'], and "John Smith" matches
			// the third entry through the check below.
			if(element.equalsIgnoreCase(word))
			{
			  	return(true);
			}

			// The word enclosed by TAGs.
			if(element.equalsIgnoreCase(TAG + word + TAG))
			{
        return(true);
      }

    }

		return(false);

	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION changeManyBlanksForSingleBlank
//--
//--  RETURN a String in that all of the blanks of many blanks into String was change for single blank.
//--
//-------------------------------------------------------------------------------------------------------

	public static String changeManyBlanksForSingleBlank(String text)
	{

		// Only the space character is handled. A leading or trailing run collapses to one space
		// but is not removed.
		StringBuffer buffer_tmp = new StringBuffer(text);
		int index = -1;

		index = buffer_tmp.indexOf("  ");

		// each extra blank is first replaced by a marker, then the markers are removed
		while(index != -1)
		{
			// Each pass replaces the first blank of a double blank with the marker, shrinking the
			// run by one. For example, "a   b" becomes "a" + marker + "  b", then "a" + marker +
			// marker + " b", and the loop ends.
			buffer_tmp.replace(index,index+1,"Â¬Â§");							
			index = buffer_tmp.indexOf("  ");
		}
		
		index = buffer_tmp.indexOf("Â¬Â§");

		while(index != -1)
		{
			// The removal length 4 must equal the marker's length. Every occurrence of the marker
			// is deleted, including any already present in the input.
			buffer_tmp.replace(index,index+4,"");							
			index = buffer_tmp.indexOf("Â¬Â§");
		}
		
		return(buffer_tmp.toString());

	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION indexOfWord
//--
//--  RETURN the index of a word into a chain of words.
//--
//-------------------------------------------------------------------------------------------------------

	public static int indexOfWord(String word, String chainOfWords)
	{

		// Null or empty arguments return -1 before any search. The search is case-sensitive and
		// treats only space, newline and tab as word boundaries, with the string's ends also
		// counting as boundaries.
		if ((word == null) || (chainOfWords == null))
		{
				return(-1);
		}

		if ((word.length() == 0) || (chainOfWords.length() == 0))
		{
				return(-1);
		}

		// Each candidate from indexOf is kept only if it is bounded on both sides. Otherwise the
		// search resumes past it.
		int index = chainOfWords.indexOf(word);
		int fromIndex = -1;

		while(index != -1)
		{

			// Equal lengths can only mean the whole chain equals the word at index 0. Returning
			// here also keeps the charAt calls below within range.
			if(word.length() == chainOfWords.length())
			{
				return(index);
			}

			//--- word is at the beginning of the chainOfWords
			if((index-1) < 0)
			{
				int charAfter = index + word.length();
				if((chainOfWords.charAt(charAfter) == ' ') || (chainOfWords.charAt(charAfter) == '\n') || (chainOfWords.charAt(charAfter) == '\t'))
				{
					return(index);
				}
				
				// The search resumes one character past the end of the rejected match. For
				// example, "aa" in "aaa aa" is rejected at 0 and then found at 4.
				fromIndex = (index + word.length()) + 1;
				index = chainOfWords.indexOf(word, fromIndex);
				
			}
			else
			//-- word is at ay position of the chainOfWords and it is the last word
			if((index + word.length()) == chainOfWords.length())
			{
				// A match ending at the chain's end is the last possible occurrence, so the method
				// decides immediately from the character before it.
				int charBefore = index - 1;
				if((chainOfWords.charAt(charBefore) == ' ') || (chainOfWords.charAt(charBefore) == '\n') || (chainOfWords.charAt(charBefore) == '\t'))
				{
					return(index);
				}
				else
				{
					// No later occurrence can exist, so -1 is returned without searching further.
					return(-1);
				}

			}
			else
			//-- word is between words of the chainOfWords
			{
				
				int charBefore = index - 1;
				int charAfter = index + word.length();
				// Both neighbours are in range here, because index > 0 and index + length < chain
				// length. The non-short-circuit & evaluates both checks. For example, "id" in
				// "rowid id" is rejected at 3 (preceded by 'w') and accepted at 6.
				if( ((chainOfWords.charAt(charBefore) == ' ') || (chainOfWords.charAt(charBefore) == '\n') || (chainOfWords.charAt(charBefore) == '\t') ) & ((chainOfWords.charAt(charAfter) == ' ') || (chainOfWords.charAt(charAfter) == '\n') || (chainOfWords.charAt(charAfter) == '\t'))  )
				{

					return(index);

				}
				else
				{

					fromIndex = (index + word.length()) + 1;
					index = chainOfWords.indexOf(word, fromIndex);
						
				}
								
			}
			
		}

		return(-1);

	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION indexOfWordWithSpecialCharacter
//--
//--  RETURN the index of a word into a chain of words.
//--
//-------------------------------------------------------------------------------------------------------

	public static int indexOfWordWithSpecialCharacter(String word, String chainOfWords)
	{

		// This works the same as indexOfWord, but the accepted boundaries also include the double
		// quote, single quote, backtick, acute accent, semicolon and comma.
		if ((word == null) || (chainOfWords == null))
		{
				return(-1);
		}

		if ((word.length() == 0) || (chainOfWords.length() == 0))
		{
				return(-1);
		}

		int index = chainOfWords.indexOf(word);
		int fromIndex = -1;

		while(index != -1)
		{

			if(word.length() == chainOfWords.length())
			{
				return(index);
			}

			//--- word is at the beginning of the chainOfWords
			if((index-1) < 0)
			{
				int charAfter = index + word.length();
				// With these extra boundaries, a quoted or listed identifier counts as a whole
				// word. "name" in "SELECT `name`, id" is accepted at 8, between the two backticks.
				if((chainOfWords.charAt(charAfter) == ' ') || (chainOfWords.charAt(charAfter) == '\n') || (chainOfWords.charAt(charAfter) == '\t') || (chainOfWords.charAt(charAfter) == '\"') || (chainOfWords.charAt(charAfter) == '\'') || (chainOfWords.charAt(charAfter) == '`') || (chainOfWords.charAt(charAfter) == '´') || (chainOfWords.charAt(charAfter) == ';') || (chainOfWords.charAt(charAfter) == ','))
				{
					return(index);
				}
				
				fromIndex = (index + word.length()) + 1;
				index = chainOfWords.indexOf(word, fromIndex);
				
			}
			else
			//-- word is at ay position of the chainOfWords and it is the last word
			if((index + word.length()) == chainOfWords.length())
			{
				int charBefore = index - 1;
				if((chainOfWords.charAt(charBefore) == ' ') || (chainOfWords.charAt(charBefore) == '\n') || (chainOfWords.charAt(charBefore) == '\t') || (chainOfWords.charAt(charBefore) == '\"') || (chainOfWords.charAt(charBefore) == '\'') || (chainOfWords.charAt(charBefore) == '`') || (chainOfWords.charAt(charBefore) == '´') || (chainOfWords.charAt(charBefore) == ';') || (chainOfWords.charAt(charBefore) == ','))
				{
					return(index);
				}
				else
				{
					return(-1);
				}

			}
			else
			//-- word is between words of the chainOfWords
			{
				
				int charBefore = index - 1;
				int charAfter = index + word.length();
				// A match is accepted only when both neighbours belong to the extended boundary
				// set. Otherwise the search resumes one character past the match.
				if( ((chainOfWords.charAt(charBefore) == ' ') || (chainOfWords.charAt(charBefore) == '\n') || (chainOfWords.charAt(charBefore) == '\t') || (chainOfWords.charAt(charBefore) == '\"') || (chainOfWords.charAt(charBefore) == '\'') || (chainOfWords.charAt(charBefore) == '`') || (chainOfWords.charAt(charBefore) == '´') || (chainOfWords.charAt(charBefore) == ';') || (chainOfWords.charAt(charBefore) == ',')) & ((chainOfWords.charAt(charAfter) == ' ') || (chainOfWords.charAt(charAfter) == '\n') || (chainOfWords.charAt(charAfter) == '\t') || (chainOfWords.charAt(charAfter) == '\"') || (chainOfWords.charAt(charAfter) == '\'') || (chainOfWords.charAt(charAfter) == '`') || (chainOfWords.charAt(charAfter) == '´') || (chainOfWords.charAt(charAfter) == ';') || (chainOfWords.charAt(charAfter) == ','))  )
				{

					return(index);

				}
				else
				{

					fromIndex = (index + word.length()) + 1;
					index = chainOfWords.indexOf(word, fromIndex);
						
				}
								
			}
			
		}

		return(-1);

	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION getStringBetweenTAGs
//--
//--  RETURN a string between two TAGs.
//--
//-------------------------------------------------------------------------------------------------------

	public static String getStringBetweenTAGs(String text, char firstTAG, char lastTAG)
	{

		// Both the text and the tags are lowercased, so letter tags match in either case, while
		// the returned substring is cut from the original text.
		int indexFirstTAG = text.toLowerCase().indexOf(Character.toLowerCase(firstTAG));
		// The closing tag is searched for only after the opening one. So the same character can
		// serve as both tags: "'abc'" with '\'' and '\'' gives "abc".
		int indexLastTAG = text.toLowerCase().indexOf(Character.toLowerCase(lastTAG), indexFirstTAG + 1);

		if((indexFirstTAG != -1) & (indexLastTAG != -1))
		{

			// Both tags are excluded, and the first closing tag after the opening one ends the
			// result. "count(id)" with '(' and ')' gives "id", and "f(g(x))" gives "g(x".
			String subString = text.substring(indexFirstTAG+1, indexLastTAG);

			return( subString );

		}
		else
		{
			
			// A missing opening or closing tag gives "". So does text that has only the closing
			// tag, because the search then starts from index 0 and the opening tag's -1 fails the
			// test above.
			return( "" );
		
		}
		
	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION getStringBetweenTAGsOfEachElement
//--
//--  RETURN a String with strings between TAGs.
//--
//-------------------------------------------------------------------------------------------------------

	public static String getStringBetweenTAGsOfEachElement(Vector<String> elementsVector, char firstTAG, char lastTAG)
	{

		String subStrings = "";
		
		for(int i = 0; i < elementsVector.size(); i++)
		{
					
			// Elements without tags contribute "" but keep their separator. ["count(id)", "x",
			// "max(y)"] gives "id, , y".
			subStrings = subStrings + getStringBetweenTAGs(elementsVector.get(i),firstTAG,lastTAG);

			if(i < elementsVector.size()-1)
			{
			  subStrings = subStrings + ", ";
		  }

		 }

	 	return(subStrings);

	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION getStringBetweenTAGsOfEachElementToVector
//--
//--  RETURN a Vector<String>: getStringBetweenTAGs() to each element of the Vector<String>.
//--
//-------------------------------------------------------------------------------------------------------

	public static Vector<String> getStringBetweenTAGsOfEachElementToVector(Vector<String> elementsVector, char firstTAG, char lastTAG)
	{

		Vector<String> subStrings = new Vector<String>();
		
		subStrings.clear();
		
		for(int i = 0; i < elementsVector.size(); i++)
		{
					
			// One entry is added per element, in order, with "" where no tag pair is found.
			subStrings.add(getStringBetweenTAGs(elementsVector.get(i),firstTAG,lastTAG));

		 }

	 	return(subStrings);

	}	

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION turnStringOfWordsIntoVectorOfWords
//--
//--  RETURN a Vector<String> with the words.
//--  Separator is the space " ".
//--
//-------------------------------------------------------------------------------------------------------

	public static Vector<String> turnStringOfWordsIntoVectorOfWords(String StringOfWords)
	{

		// Null and "" both give null rather than an empty Vector, so callers must check for null.
		// A string of only whitespace gives an empty Vector.
		if(StringOfWords == null)
		{
			return(null);
		}
		
		if(StringOfWords.equals(""))
		{
			return(null);
		}
		
		Vector<String> vectorOfWords = new Vector<String>();
		vectorOfWords.clear();
		// The default StringTokenizer delimiters apply, so tabs and newlines separate words as
		// well as spaces.
		StringTokenizer stTo = new StringTokenizer(StringOfWords);

		while(stTo.hasMoreElements())
		{
			vectorOfWords.add(stTo.nextElement().toString());
		}

		return(vectorOfWords);

	}

//-------------------------------------------------------------------------------------------------------
//--
//--  FUNCTION turnStringOfWordsIntoVectorOfWords
//--
//--  RETURN a Vector<String> with the words.
//--  Separator is the space " ". Text enclosed by TAGs is kept as a single word.
//--
//-------------------------------------------------------------------------------------------------------

	public static Vector<String> turnStringOfWordsIntoVectorOfWords(String StringOfWords, char TAG)
	{

		if(StringOfWords == null)
		{
			return(null);
		}
		
		if(StringOfWords.equals(""))
		{
			return(null);
		}

		Vector<String> vectorOfWordsTemp = new Vector<String>();
		Vector<String> vectorOfWords = new Vector<String>();
		
		StringBuffer buffer = new StringBuffer(StringOfWords);
		
		int indexFirstTAG = -1;
		int indexSecondTAG = -1;
		String wordTemp = "";
		
		do
		{

			// Each pass finds the first remaining pair of tags in the current text. After the last
			// pair, indexFirstTAG or indexSecondTAG is -1 and the loop ends. An unpaired tag is
			// left as ordinary text.
			indexFirstTAG = StringOfWords.indexOf(TAG);
			indexSecondTAG = StringOfWords.indexOf(TAG,indexFirstTAG+1);

			if((indexFirstTAG != -1) & (indexSecondTAG != -1))
			{

				wordTemp = StringOfWords.substring(indexFirstTAG, indexSecondTAG+1);
				vectorOfWordsTemp.add(wordTemp);
				// The enclosed text, tags included, is saved in order. It is replaced by the
				// marker padded with spaces, so the marker becomes a token of its own even when
				// the pair touches other characters: "x'y z'w" tokenizes to [x, marker, w].
				buffer.replace(indexFirstTAG,indexSecondTAG+1," Â¬Â§ ");
				// The working string is refreshed from the buffer, so the next indexOf sees the
				// replaced text and both indexes stay aligned with the buffer.
				StringOfWords = buffer.toString();

			}

		}while((indexFirstTAG != -1) & (indexSecondTAG != -1));

		// The text is non-empty at this point, so this call returns a Vector, not null.
		vectorOfWords = turnStringOfWordsIntoVectorOfWords(StringOfWords);

		for(int i = 0; i < vectorOfWords.size(); i++)
		{
			// Marker tokens appear in the same left-to-right order in which the pairs were saved,
			// so taking the head of the saved list each time restores each enclosed text to its
			// place. "a 'b c' d" with '\'' gives [a, 'b c', d].
			if( vectorOfWords.get(i).equals("Â¬Â§") )
			{
				vectorOfWords.setElementAt(vectorOfWordsTemp.get(0), i);
				vectorOfWordsTemp.remove(0);
			}
		}

		return(vectorOfWords);

	}

}
