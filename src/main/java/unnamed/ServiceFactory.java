/*
 * Hands out one ap per type index, creating it on first request and caching it in the array that
 * NetworkService.a(service) returns. Type 1 gets a bj and any other type a bv, both built from
 * NetworkService.b(service). Later calls with the same type return the cached one.
 */
package unnamed;

import anetwork.channel.aidl.NetworkService;

public class ServiceFactory extends af.a {

	final NetworkService service;
	public ServiceFactory(NetworkService service) {
		this.service = service;
	}
	
	@Override
	public ap a(int type) {
		ap network = null;
		if(NetworkService.a(service)[type] == null){
			switch (type) {
			case 1:
				NetworkService.a(service)[type] = network = new bj(NetworkService.b(service));
				break;
            default:
            	NetworkService.a(service)[type] = network = new bv(NetworkService.b(service));
            	break;
            }
			
		} else {
			network = NetworkService.a(service)[type];
		}
		
		return network;
	}
}
