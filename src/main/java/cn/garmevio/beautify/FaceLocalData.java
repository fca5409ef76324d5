package cn.garmevio.beautify;

import android.util.SparseIntArray;

import java.util.ArrayList;

import cn.garmevio.resource.MakeupRes;

/**
 * What the older beautify page has set for each face found on the picture (Init with the number of
 * faces; m_faceIndex is the face being edited): its makeup items and their strengths, the strength
 * of the whole makeup set, its face shape type with the level of each type, and the levels of the
 * face tools (big and bright eyes, eye bags, nose, smile). The page hands a copy (Clone) to its
 * worker with each job.
 */
public class FaceLocalData
{
	public int m_faceNum;
	public int m_faceIndex = -1;
	public ArrayList<MakeupRes.MakeupData>[] m_makeupDatas_multi;
	public BeautifyResMgr2.MakeupAlpha[] m_makeupAlphas_multi;
	public int[] m_asetAlpha_multi;
	public int[] m_faceType_multi;
	public SparseIntArray[] m_faceLevelMap_multi;
	public int[] m_bigEyeLevel_multi;
	public int[] m_brightEyeLevel_multi;
	public int[] m_eyeBagsLevel_multi;
	public int[] m_highNoseLevel_multi;
	public int[] m_smileLevel_multi;

	/** Each face starts without makeup, at full makeup strength, on the first face type, with no tool level. */
	@SuppressWarnings("unchecked")
	public void Init(int faceNum)
	{
		m_faceNum = faceNum;
		m_faceIndex = faceNum > 0 ? 0 : -1;
		m_makeupDatas_multi = new ArrayList[faceNum];
		m_makeupAlphas_multi = new BeautifyResMgr2.MakeupAlpha[faceNum];
		m_asetAlpha_multi = new int[faceNum];
		m_faceType_multi = new int[faceNum];
		m_faceLevelMap_multi = new SparseIntArray[faceNum];
		m_bigEyeLevel_multi = new int[faceNum];
		m_brightEyeLevel_multi = new int[faceNum];
		m_eyeBagsLevel_multi = new int[faceNum];
		m_highNoseLevel_multi = new int[faceNum];
		m_smileLevel_multi = new int[faceNum];
		for(int i = 0; i < faceNum; i++)
		{
			m_makeupDatas_multi[i] = new ArrayList<MakeupRes.MakeupData>();
			m_makeupAlphas_multi[i] = new BeautifyResMgr2.MakeupAlpha();
			m_asetAlpha_multi[i] = 100;
			m_faceType_multi[i] = 101;
			m_faceLevelMap_multi[i] = new SparseIntArray();
		}
	}

	/** No face until the page finds them again. */
	public void ResetData()
	{
		Init(0);
	}

	public int GetFaceType()
	{
		return m_faceType_multi[m_faceIndex];
	}

	public int GetFaceLevel()
	{
		return GetFaceLevel(m_faceIndex);
	}

	/** The level of the face's shape at its face type. */
	public int GetFaceLevel(int index)
	{
		return m_faceLevelMap_multi[index].get(m_faceType_multi[index], 0);
	}

	public int GetBigEyeLevel()
	{
		return m_bigEyeLevel_multi[m_faceIndex];
	}

	public int GetBrightEyeLevel()
	{
		return m_brightEyeLevel_multi[m_faceIndex];
	}

	public int GetEyeBagsLevel()
	{
		return m_eyeBagsLevel_multi[m_faceIndex];
	}

	public int GetHighNoseLevel()
	{
		return m_highNoseLevel_multi[m_faceIndex];
	}

	public int GetSmileLevel()
	{
		return m_smileLevel_multi[m_faceIndex];
	}

	/** A copy whose lists, strengths and levels the page may change while the worker uses this one. */
	public FaceLocalData Clone()
	{
		FaceLocalData out = new FaceLocalData();
		out.Init(m_faceNum);
		out.m_faceIndex = m_faceIndex;
		for(int i = 0; i < m_faceNum; i++)
		{
			out.m_makeupDatas_multi[i].addAll(m_makeupDatas_multi[i]);
			out.m_makeupAlphas_multi[i] = m_makeupAlphas_multi[i].Clone();
			out.m_faceLevelMap_multi[i] = m_faceLevelMap_multi[i].clone();
		}
		System.arraycopy(m_asetAlpha_multi, 0, out.m_asetAlpha_multi, 0, m_faceNum);
		System.arraycopy(m_faceType_multi, 0, out.m_faceType_multi, 0, m_faceNum);
		System.arraycopy(m_bigEyeLevel_multi, 0, out.m_bigEyeLevel_multi, 0, m_faceNum);
		System.arraycopy(m_brightEyeLevel_multi, 0, out.m_brightEyeLevel_multi, 0, m_faceNum);
		System.arraycopy(m_eyeBagsLevel_multi, 0, out.m_eyeBagsLevel_multi, 0, m_faceNum);
		System.arraycopy(m_highNoseLevel_multi, 0, out.m_highNoseLevel_multi, 0, m_faceNum);
		System.arraycopy(m_smileLevel_multi, 0, out.m_smileLevel_multi, 0, m_faceNum);
		return out;
	}
}
