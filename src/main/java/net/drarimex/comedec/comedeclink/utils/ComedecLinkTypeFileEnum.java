package net.drarimex.comedec.comedeclink.utils;

import java.util.ArrayList;
import java.util.List;

public enum ComedecLinkTypeFileEnum {

	JPEG("image/jpeg", new String[] {"jpg", "jpeg"}), 
	TIFF("image/tiff", new String[] {"tiff"}), 
	PDF("application/pdf", new String[] {"pdf"}), 
	XML("text/xml", new String[] {"xml"}), 
	TXT("text/plain", new String[] {"txt", "log"});
	
	private String typeMime;
	private List<String> listExtension;

	/**
	 * 
	 * Recuperer un type de fichier a partir d'une extension
	 * 
	 * @param extension: String
	 * @return ComedecLinkTypeFileEnum
	 */
	public static ComedecLinkTypeFileEnum findTypeFileEnumByExtension(String extension) {
		for (ComedecLinkTypeFileEnum typeFileEnum : ComedecLinkTypeFileEnum.values()) {
			if (typeFileEnum.getExtension().contains(extension)) {
	 			return typeFileEnum;
			}
		}
		return null;
	}

	/**
	 * 
	 * Type de fichier
	 * 
	 * @param typeMime: String
	 * @param extension: String[]
	 */
	private ComedecLinkTypeFileEnum(String typeMime, String[] extension) {
		this.typeMime = typeMime;
		this.listExtension = new ArrayList<String>();
		for (String uneExtension : extension){
			this.listExtension.add(uneExtension);
		}
	}

	/**
	* 
	* Recuperer les extensions en lien avec le type de fichier
	* 
	* @return List<String>
	*/
	public List<String> getExtension() {
		return listExtension;
	}

	/**
	* 
	* Recuperer le type mime en lien avec le type de fichier
	* 
	* @return String
	*/
	public String getTypeMime() {
		return typeMime;
	}
}
