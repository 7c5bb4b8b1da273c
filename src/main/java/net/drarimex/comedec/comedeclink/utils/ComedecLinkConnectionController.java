package net.drarimex.comedec.comedeclink.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComedecLinkConnectionController {
	
	/**
	 * les connections possible à cet implémentation
	 */
	private final static Map<String,ComedecLinkConnectionProvider> PROVIDERS = new ConcurrentHashMap<String,ComedecLinkConnectionProvider>();
	public static final String DEFAULT_PROVIDER = "HTTPS";
	
	//singleton de la classe
	private static ComedecLinkConnectionController instance;
	
	/**
	 * Demande de récupération de l'instance de cette class
	 * @return Une instance de cette class si elle est nulle alors elle créé une nouvelle instance sinon elle retourne cette instance
	 */
	public static synchronized ComedecLinkConnectionController getInstance ()
	{
		if (instance == null)
		{
			instance = new ComedecLinkConnectionController ();
		}
		return instance;
	}

	/**
	 * Contructeur privé
	 */
	private ComedecLinkConnectionController (){
		registerConnectionProvider(DEFAULT_PROVIDER, new ComedecLinkConnectionProviderHttps());
		registerConnectionProvider("HTTP", new ComedecLinkConnectionProviderHttp());
	}
	
	public ComedecLinkConnection newInstance (String connectionClassId) throws ComedecLinkConnectionException {
		ComedecLinkConnectionProvider provider = PROVIDERS.get(connectionClassId);
		if (provider==null) throw new ComedecLinkConnectionException ("Le provider n'est pas connu "+connectionClassId, new IllegalArgumentException());
		return provider.newConnection();
	}
	
	public void registerConnectionProvider (String classId, ComedecLinkConnectionProvider provider){
		PROVIDERS.put(classId, provider);
	}
	
	
}
