package net.drarimex.comedec.comedeclink.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Classe d'outils de test de String
 * 
 */
public class ComedecLinkString {

	/**
	 * 
	 * Recherche une information dans une chaine de type DistinguedName
	 * 
	 * @param dn: String
	 * @param champ: String
	 * @return String
	 */
	public static String getChampsFromDN(String dn, String champ) {
		// Splitting on "," and "=" cuts values that contain them, e.g. "CN=a=b" yields "a". The
		// key is trimmed and compared ignoring case, but the value is not trimmed. The first match
		// wins and null is returned when nothing matches.
		String[] tDN = dn.split(",");
		for (int i = 0; i < tDN.length; i++) {
			String couple = tDN[i];
			String[] tChamp = couple.split("=");
			if (tChamp.length > 1) {
				if (tChamp[0].trim().equalsIgnoreCase(champ)) {
					return tChamp[1];
				}
			}
		}
		return null;
	}
	
	/**
	 * 
	 * Passage en minuscule
	 * 
	 * @param string
	 * @return String
	 */
	public static String getStringLowerCase(String string) {
		if (string == null) {
			return null;							
		}
		// The string is also trimmed before the case change, e.g. " Ab " gives "ab".
		return getStringWithoutSpace(string).toLowerCase();
	}

	/**
	 * 
	 * Passage en majuscule
	 * 
	 * @param string
	 * @return String
	 */
	public static String getStringUpperCase(String string) {
		if (string == null) {
			return null;							
		}
		return getStringWithoutSpace(string).toUpperCase();
	}	
	
	/**
	 * 
	 * Passage en majuscule du premier caractere
	 * 
	 * @param string
	 * @return String
	 */
	public static String getStringWithFirstCharUpperCase(String string){
		String stringTreat = string;
		// Null or blank input is returned as is; otherwise the result is trimmed, e.g. " abc "
		// gives "Abc".
		if (!isEmpty(stringTreat)){
			// recuperer la chaine sans espace
			stringTreat = getStringWithoutSpace(stringTreat);
			
			// concatenation du premier caractere avec la suite de la chaine
			String firstChar = stringTreat.substring(0, 1);
			String stringWhithoutFirstChar = "";
			if (stringTreat.length() > 1){
				stringWhithoutFirstChar = stringTreat.substring(1, stringTreat.length());
			}			
			// passage du premier caractere en majuscule
			firstChar = getStringUpperCase(firstChar);
			stringTreat = firstChar + stringWhithoutFirstChar;
		}
		return stringTreat;	
	}
	
	/**
	 * 
	 * Supprimer les espaces d'une String
	 * @param string
	 * @return String
	 */
	public static String getStringWithoutSpace(String string) {
		if (string == null) {
			return "";				
		}
		return string.trim();
	}	

	/**
	 * 
	 * Remplacer chaine par chaine
	 * 
	 * @param string
	 * @return String
	 */
	public static String globalReplace(String string, List<String> find, List<String> replace) {
		if (string == null || find == null || replace == null) {
			return null;
		}
		// With fewer replacements than finds the string is returned unchanged; extra replacements
		// are ignored.
		if (find.size() > replace.size()){
			return string;
		}
		String result = string;
		int indexReplace = 0;
		for (String unFind : find){
			// Each replace works on the running result, so a later find can match an earlier
			// replacement: finds [a,b] with replacements [b,c] turn "a" into "c".
			result = result.replace(unFind, replace.get(indexReplace));
			indexReplace ++;
		}
		return result;
	}
	
	/**
	 * 
	 * Remplacer chaine par chaine
	 * 
	 * @param string
	 * @return String
	 */
	public static String globalReplace(String string, String find, String replace) {
		if (string == null) {
			return null;							
		}
		if (find == null || replace == null){
			return string;
		}	
		// This overload trims before replacing, unlike simpleGlobalReplace.
		return simpleGlobalReplace(getStringWithoutSpace(string), find, replace);
	}
	
	/**
	 * 
	 * Tester si une chaine est vide
	 * 
	 * @param string
	 * @return boolean
	 */
	public static boolean isEmpty(String string) {
		// A whitespace-only string counts as empty.
		return (string == null) || (getStringWithoutSpace(string).equals(""));
	}	

	/**
	 * 
	 * Verifier si la chaine represente un entier
	 * 
	 * @param string: String
	 * @return boolean
	 */
	public static boolean isEntier(String string) {
		try { 
			// The string must fit in a long with no surrounding spaces: null and
			// "9223372036854775808" give false.
			Long.parseLong(string); 
			return true;
		} catch(NumberFormatException e) { 
			return false; 
		}
	}
	
	/**
	 * 
	 * Parser un csv et transformer les colonnes en string
	 * 
	 * @param csv: String
	 * @param separateur: String
	 * @return List<String>
	 */
	public static List<String> parseCSV(String csv, String separateur){
		// There is no quote handling and fields are not trimmed. Empty fields are kept, e.g.
		// "a,,b" gives [a, "", b], and a trailing separator adds a final "". Blank input gives an
		// empty list.
		List<String> list = new ArrayList<String>();
		if (isEmpty(csv)){
			return list;
		}
		boolean finBcl = false;
		int sepIndex = 0;
		do {
			sepIndex = csv.indexOf(separateur); 
			if (sepIndex < 0){
				finBcl = true;
			}
			else{
				list.add(csv.substring(0, sepIndex));					
				csv = csv.substring(sepIndex + separateur.length());
			}
		} while (!finBcl);
		list.add(csv); 
		return list;
	}
	
	/**
	 * 
	 * Remplacer chaine par chaine
	 * 
	 * @param string
	 * @param find
	 * @param replace
	 * @return String
	 */
	public static String simpleGlobalReplace(String string, String find, String replace) {
		if (string == null) {
			return null;							
		}
		if (find == null || replace == null){
			return string;
		}	
		return string.replace(find, replace);
	}
}
