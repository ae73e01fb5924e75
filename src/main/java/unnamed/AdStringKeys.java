/*
 * Groups four string constants, each made by StringDecoder.decode, in nested Labels, Extras, Tags
 * and Keys interfaces.
 */
package unnamed;

public interface AdStringKeys {

    interface Labels {
        String VALUE = StringDecoder.decode("");
        
        interface Extras {
            String VALUE = StringDecoder.decode("");
        }
    }

    interface Tags {
        String VALUE = StringDecoder.decode("");
        
        interface Keys {
            String VALUE = StringDecoder.decode("");
        }
    }
}
