/*
 * Turns XML Signature RSASSA-PSS parameters into an IAIK RSAPssParameterSpec for the proxied
 * signature engine. engineSetParameter reads the message digest, MGF digest, MGF URI, salt length
 * and trailer field from an RSASSAPSSParameterImpl, using SHA-256 for either digest when it is
 * absent, and maps each digest to an AlgorithmID through toAlgorithmID. It then builds a hash
 * engine and an MGF1 engine from the IAIK provider, attaches them to the spec and passes it to
 * ProxySignature. Any other parameter type goes to the superclass unchanged, and lookup failures
 * surface as InvalidAlgorithmParameterException.
 */
package iaik.xml.crypto.alg.signature;

import iaik.asn1.structures.AlgorithmID;
import iaik.pkcs.pkcs1.MGF1ParameterSpec;
import iaik.pkcs.pkcs1.MaskGenerationAlgorithm;
import iaik.pkcs.pkcs1.RSAPssParameterSpec;
import iaik.xml.crypto.dsig.spec.RSASSAPSSParameterImpl;

import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;

import javax.xml.crypto.dsig.DigestMethod;

public class RSASSAPSSProxySignature extends ProxySignature {
	public RSASSAPSSProxySignature()
		throws NoSuchAlgorithmException, NoSuchProviderException {
		super();
	}
  
	protected String getSignatureName() {
		return "RSASSA-PSS";
	}
	  
	protected byte[] engineSign() throws SignatureException
	{
		return super.engineSign();
	}
	  
	/**
	 * Configures this engine with a signature parameter.
	 *
	 * @exception InvalidAlgorithmParameterException if the given parameters are not supported
	 * @param params the specification of the parameter to set
	 */
	protected void engineSetParameter(AlgorithmParameterSpec params)
		throws InvalidAlgorithmParameterException 
	{
		if(params instanceof RSASSAPSSParameterImpl) {
			try {
				RSASSAPSSParameterImpl paramImpl = (RSASSAPSSParameterImpl)params;
	            
				DigestMethod messageDigestMethodTemp = paramImpl.getDigestMethod();
				AlgorithmID messageDigestAlgorithm = null;
				if(messageDigestMethodTemp != null) {
					messageDigestAlgorithm = toAlgorithmID(MessageDigest.getInstance(messageDigestMethodTemp.getAlgorithm()));
				}
				else {
					// The shared constant is cloned so that later changes to this AlgorithmID
					// cannot reach AlgorithmID.sha256.
					messageDigestAlgorithm = (AlgorithmID)AlgorithmID.sha256.clone();
				}		
				
				AlgorithmID mgfMessageDigestAlgorithm = null;	
				int saltLength = -1;
				DigestMethod mgfMessageDigestMethodTemp = paramImpl.getMGFDigestMethod();
				if(mgfMessageDigestMethodTemp != null) {
					MessageDigest mgfMessageDigest = MessageDigest.getInstance(mgfMessageDigestMethodTemp.getAlgorithm());
					mgfMessageDigestAlgorithm = toAlgorithmID(mgfMessageDigest);
					// The default salt length is the MGF digest length, not the message digest
					// length: an MGF digest of SHA-512 gives 64 unless the parameter sets a salt
					// length explicitly.
					saltLength = mgfMessageDigest.getDigestLength();
				}
				else {
					mgfMessageDigestAlgorithm = (AlgorithmID)AlgorithmID.sha256.clone();
					// digest length of SHA-256
					saltLength = 32;
				}
				
				// Step: create mask generation algorithm	    
				// we support mgf1 only
				String mgfTemp = paramImpl.getMGF();
				AlgorithmID mgfAlgorithm = (AlgorithmID)AlgorithmID.mgf1.clone();				
				// A null MGF URI is accepted and treated as MGF1; any other non-MGF1 URI is
				// rejected.
				if(mgfTemp != null && !"http://www.w3.org/2007/05/xmldsig-more#MGF1".equals(mgfTemp)) {
					throw new InvalidAlgorithmParameterException(mgfTemp + " not supported.");
				}
				
				mgfAlgorithm.setParameter(mgfMessageDigestAlgorithm.toASN1Object());
				
				// Step: salt length
				Integer saltLengthParamTemp = paramImpl.getSaltLength();
				if(saltLengthParamTemp != null) {
					saltLength = saltLengthParamTemp.intValue();
				}
				// Step: trailer field
				int trailerFieldParamTemp = paramImpl.getTrailerField();
				// Only trailer field 1 is accepted; any other value rejects the whole parameter
				// set.
				if(trailerFieldParamTemp != 0x1) {
					throw new InvalidAlgorithmParameterException("TrailerField: " + trailerFieldParamTemp + " not supported."); 
				}
							
				RSAPssParameterSpec paramSpec = new RSAPssParameterSpec(messageDigestAlgorithm,
						mgfAlgorithm, saltLength);            
				paramSpec.setHashEngine(messageDigestAlgorithm.getMessageDigestInstance("IAIK"));
			
				MessageDigest mgfMessageDigest = mgfMessageDigestAlgorithm.getMessageDigestInstance("IAIK");
				MaskGenerationAlgorithm iaikMGA = mgfAlgorithm.getMaskGenerationAlgorithmInstance("IAIK");
			
				// The MGF gets its own digest engine, so the message digest and the MGF digest may
				// differ.
				MGF1ParameterSpec mgf1ParameterSpec= new MGF1ParameterSpec(mgfMessageDigestAlgorithm);
				mgf1ParameterSpec.setHashEngine(mgfMessageDigest);
				iaikMGA.setParameters(mgf1ParameterSpec);
				
				paramSpec.setMGFEngine(iaikMGA);
			
				super.engineSetParameter(paramSpec);
			} catch (NoSuchAlgorithmException e) {
				// This anonymous subclass keeps the message and exposes the
				// NoSuchAlgorithmException through getCause.
				throw new InvalidAlgorithmParameterException(e.getMessage()) {
					private final NoSuchAlgorithmException cause;
					{
						this.cause = e;
					}
					public Throwable getCause() {
						return this.cause;
					}
				};
			} 
		}
		else {
			super.engineSetParameter(params);
		}	    
	}
	
	private AlgorithmID toAlgorithmID(MessageDigest messageDigest) throws InvalidAlgorithmParameterException {
		String algName = messageDigest.getAlgorithm();
		AlgorithmID messageDigestAlgorithm = null;
		try {
			// the algorithm name may be a URI; use the part after '#'
			messageDigestAlgorithm = AlgorithmID.getAlgorithmID(algName.substring(algName.indexOf('#') + 1).toUpperCase());
		}
		catch(Exception e) {
			messageDigestAlgorithm = null;
		}
		
		// A failed lookup, whether it throws or returns null, ends up here.
		if(messageDigestAlgorithm == null) {
			throw new InvalidAlgorithmParameterException("Could not derive Message Digest AlgorithmID from: " + messageDigest.getAlgorithm());
		}
		
		return messageDigestAlgorithm;
	}
}
